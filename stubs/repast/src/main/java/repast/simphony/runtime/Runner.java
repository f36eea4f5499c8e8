// Stand-in of Repast Simphony written for this project: the host's part. Run from the model's folder as
//   Runner <ContextBuilder class> [parameters.xml] [end tick]
// it builds the model, runs its schedule and prints a summary.
package repast.simphony.runtime;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import repast.simphony.context.Context;
import repast.simphony.context.DefaultContext;
import repast.simphony.dataLoader.ContextBuilder;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.environment.RunState;
import repast.simphony.engine.watcher.Watcher;
import repast.simphony.parameter.Parameters;
import repast.simphony.random.RandomHelper;

public class Runner {

	public static void main(String[] args) throws Exception {
		Class<?> builderClass = Class.forName(args[0]);
		Map<String, Object> parameters = args.length > 1 && !args[1].isEmpty() ? readParameters(new File(args[1]))
				: new LinkedHashMap<String, Object>();
		double endTick = args.length > 2 && !args[2].isEmpty() ? Double.parseDouble(args[2]) : Double.POSITIVE_INFINITY;
		Context<Object> root = run(builderClass, parameters, endTick);
		printSummary(root, System.out);
	}

	/** Repast's scenario form: parameter elements with name, type (int, double, boolean, String) and defaultValue. */
	public static Map<String, Object> readParameters(File file) throws Exception {
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getElementsByTagName("parameter");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			String value = e.getAttribute("defaultValue");
			String type = e.getAttribute("type");
			parameters.put(e.getAttribute("name"), type.equals("int") ? Integer.valueOf(value)
					: type.equals("double") ? Double.valueOf(value)
							: type.equals("boolean") ? Boolean.valueOf(value) : value);
		}
		return parameters;
	}

	/**
	 * Builds the model with these parameters (seeded from randomSeed, else from the clock) and runs its
	 * schedule until the model's endAt, the end tick, or no action is left; returns the root context.
	 */
	@SuppressWarnings("unchecked")
	public static Context<Object> run(Class<?> builderClass, Map<String, Object> parameters, double endTick)
			throws Exception {
		RunEnvironment.init(new Parameters(parameters));
		Watcher.clear();
		Object seed = parameters.get("randomSeed");
		RandomHelper.setSeed(seed != null ? ((Number) seed).intValue() : (int) System.currentTimeMillis());
		Object builder = builderClass.getDeclaredConstructor().newInstance();
		Context<Object> root = builder instanceof Context ? (Context<Object>) builder : new DefaultContext<Object>();
		RunState.init(root);
		((ContextBuilder<Object>) builder).build(root);
		RunEnvironment environment = RunEnvironment.getInstance();
		environment.getSchedule().scheduleAnnotated(null, root);
		environment.getSchedule().execute(Math.min(endTick, environment.getEndTick()));
		return root;
	}

	/**
	 * The last tick, the members per class, and the numeric getters that the project declares on the root
	 * context and on each class with a single member.
	 */
	public static void printSummary(Context<Object> root, PrintStream out) {
		out.println("Run ended at tick " + RunEnvironment.getInstance().getCurrentSchedule().getTickCount());
		Map<Class<?>, Integer> counts = new LinkedHashMap<Class<?>, Integer>();
		Map<Class<?>, Object> single = new LinkedHashMap<Class<?>, Object>();
		single.put(root.getClass(), root);
		for (Object member : root) {
			counts.merge(member.getClass(), 1, Integer::sum);
			single.put(member.getClass(), member);
		}
		out.println("Members of the context:");
		for (Map.Entry<Class<?>, Integer> count : counts.entrySet()) {
			out.println("  " + count.getKey().getName() + ": " + count.getValue());
			if (count.getValue() > 1) {
				single.remove(count.getKey());
			}
		}
		out.println("Results:");
		for (Object o : single.values()) {
			for (Method getter : o.getClass().getMethods()) {
				Class<?> type = getter.getReturnType();
				String owner = getter.getDeclaringClass().getName();
				if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && !getter.isBridge()
						&& !Modifier.isStatic(getter.getModifiers()) && !owner.startsWith("java.")
						&& !owner.startsWith("repast.") && (type.isPrimitive() && type != boolean.class
								&& type != char.class && type != void.class || Number.class.isAssignableFrom(type))) {
					out.println("  " + o.getClass().getSimpleName() + "." + getter.getName() + " = " + value(getter, o));
				}
			}
		}
	}

	private static Object value(Method getter, Object o) {
		try {
			return getter.invoke(o);
		} catch (Exception e) {
			return "(failed: " + (e.getCause() != null ? e.getCause() : e) + ")";
		}
	}
}
