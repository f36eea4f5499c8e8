// Stand-in of Repast Simphony written for this project: runs the @Watch methods of context members when a watched field is written
// (WatchAgent rewrites the field writes into calls of written).
package repast.simphony.engine.watcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import repast.simphony.context.Context;

public final class Watcher {

	private static final List<Watcher> WATCHERS = new CopyOnWriteArrayList<Watcher>();

	private final Context<?> context;
	private final Object watcher;
	private final Method method;
	private final String watcheeClassName;
	private final List<String> fieldNames;

	private Watcher(Context<?> context, Object watcher, Method method, Watch watch) {
		this.context = context;
		this.watcher = watcher;
		this.method = method;
		this.watcheeClassName = watch.watcheeClassName();
		this.fieldNames = Arrays.asList(watch.watcheeFieldNames().split("\\s*,\\s*"));
	}

	/** Forgets every watcher: a new run starts. */
	public static void clear() {
		WATCHERS.clear();
	}

	/** Registers the member's @Watch methods. */
	public static void register(Context<?> context, Object o) {
		for (Method method : o.getClass().getMethods()) {
			Watch watch = method.getAnnotation(Watch.class);
			if (watch != null) {
				WATCHERS.add(new Watcher(context, o, method, watch));
			}
		}
	}

	/** Called right after the field of the object was written. */
	public static void written(Object watchee, String fieldName) {
		for (Watcher w : WATCHERS) {
			if (w.fieldNames.contains(fieldName) && w.watches(watchee.getClass()) && w.context.contains(w.watcher)
					&& w.context.contains(watchee)) {
				w.trigger();
			}
		}
	}

	private boolean watches(Class<?> clazz) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			if (c.getName().equals(watcheeClassName)) {
				return true;
			}
		}
		return false;
	}

	private void trigger() {
		try {
			method.invoke(watcher);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
