// Stand-in of Repast Simphony written for this project: the actions of a run ordered by tick, then higher priority, then the order they were scheduled.
package repast.simphony.engine.schedule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import repast.simphony.context.Context;

public class Schedule implements ISchedule {

	private static final Map<Class<?>, Map<String, List<Method>>> METHODS = new HashMap<Class<?>, Map<String, List<Method>>>();

	private final PriorityQueue<Action> actions = new PriorityQueue<Action>();
	/**
	 * The tick starts at 0 in this stub, so reads during the model's build give 0, whereas Repast
	 * Simphony's schedule reports -1 before its first action runs.
	 */
	private double tick = 0;
	private long scheduled;

	private final class Action implements Comparable<Action> {
		final double at;
		final double priority;
		final long order = scheduled++;
		final Object target;
		final Method method;
		final String methodName;
		final Object[] arguments;
		/** For a member's annotated method: its context and interval. */
		final Context<?> context;
		final double interval;

		Action(double at, double priority, Object target, Method method, String methodName, Object[] arguments,
				Context<?> context, double interval) {
			this.at = at;
			this.priority = priority;
			this.target = target;
			this.method = method;
			this.methodName = methodName;
			this.arguments = arguments;
			this.context = context;
			this.interval = interval;
		}

		public int compareTo(Action o) {
			if (at != o.at) {
				return Double.compare(at, o.at);
			}
			if (priority != o.priority) {
				return Double.compare(o.priority, priority);
			}
			// In this stub, actions with equal tick and priority run in the order they were
			// scheduled, whereas Repast Simphony runs such ties in a random order.
			return Long.compare(order, o.order);
		}
	}

	public double getTickCount() {
		return tick;
	}

	public void schedule(ScheduleParameters parameters, Object target, String methodName, Object... arguments) {
		actions.add(new Action(parameters.getStart(), parameters.getPriority(), target, null, methodName,
				arguments == null ? new Object[] { null } : arguments, null, 0));
	}

	/**
	 * Schedules the object's public @ScheduledMethod methods (inherited ones too): first at the first
	 * tick of start, start + interval, ... later than now, then every interval while the object stays
	 * in the context (always, when context is null).
	 */
	public void scheduleAnnotated(Context<?> context, Object o) {
		for (Method method : o.getClass().getMethods()) {
			ScheduledMethod annotation = method.getAnnotation(ScheduledMethod.class);
			if (annotation == null || Modifier.isStatic(method.getModifiers())) {
				continue;
			}
			double at = annotation.start();
			while (at <= tick && annotation.interval() > 0) {
				at += annotation.interval();
			}
			if (at > tick) {
				method.setAccessible(true);
				actions.add(new Action(at, annotation.priority(), o, method, method.getName(), new Object[0], context,
						annotation.interval()));
			}
		}
	}

	/** Runs the actions up to and including the end tick; false when none was left to run. */
	public boolean execute(double endTick) {
		while (!actions.isEmpty() && actions.peek().at <= endTick) {
			Action action = actions.poll();
			if (action.context != null && !action.context.contains(action.target)) {
				continue;
			}
			tick = action.at;
			invoke(action);
			if (action.interval > 0) {
				actions.add(new Action(action.at + action.interval, action.priority, action.target, action.method,
						action.methodName, action.arguments, action.context, action.interval));
			}
		}
		return !actions.isEmpty();
	}

	private void invoke(Action action) {
		Method method = action.method != null ? action.method : find(action.target, action.methodName, action.arguments);
		try {
			method.invoke(action.target, action.arguments);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Method find(Object target, String name, Object[] arguments) {
		List<Method> candidates = methodsOf(target.getClass()).get(name);
		if (candidates != null) {
			for (Method method : candidates) {
				if (accepts(method.getParameterTypes(), arguments)) {
					return method;
				}
			}
		}
		throw new IllegalArgumentException("No method " + name + " of " + target.getClass().getName()
				+ " accepts " + arguments.length + " argument(s)");
	}

	private static synchronized Map<String, List<Method>> methodsOf(Class<?> clazz) {
		Map<String, List<Method>> methods = METHODS.get(clazz);
		if (methods == null) {
			methods = new HashMap<String, List<Method>>();
			for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
				for (Method method : c.getDeclaredMethods()) {
					if (method.trySetAccessible()) {
						methods.computeIfAbsent(method.getName(), k -> new ArrayList<Method>()).add(method);
					}
				}
			}
			METHODS.put(clazz, methods);
		}
		return methods;
	}

	private static boolean accepts(Class<?>[] types, Object[] arguments) {
		if (types.length != arguments.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			Object argument = arguments[i];
			if (argument == null ? types[i].isPrimitive() : !box(types[i]).isInstance(argument)) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> box(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) {
			return Integer.class;
		}
		if (type == double.class) {
			return Double.class;
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		if (type == long.class) {
			return Long.class;
		}
		return type == float.class ? Float.class : Object.class;
	}
}
