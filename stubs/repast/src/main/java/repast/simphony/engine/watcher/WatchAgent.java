// Stand-in of Repast Simphony written for this project: a java agent that rewrites every field write in the methods
// of classes loaded from a folder (the project's own, not a library jar) so that Watcher hears of it.
package repast.simphony.engine.watcher;

import java.io.ByteArrayInputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.CodeSource;
import java.security.ProtectionDomain;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.LoaderClassPath;
import javassist.expr.ExprEditor;
import javassist.expr.FieldAccess;

public class WatchAgent implements ClassFileTransformer {

	public static void premain(String arguments, Instrumentation instrumentation) {
		instrumentation.addTransformer(new WatchAgent());
	}

	@Override
	public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
			byte[] bytes) {
		CodeSource source = domain == null ? null : domain.getCodeSource();
		if (loader == null || className == null || className.startsWith("repast/") || source == null
				|| source.getLocation() == null || !source.getLocation().getPath().endsWith("/")) {
			return null;
		}
		try {
			ClassPool pool = new ClassPool(true);
			pool.appendClassPath(new LoaderClassPath(loader));
			CtClass clazz = pool.makeClass(new ByteArrayInputStream(bytes));
			for (CtMethod method : clazz.getDeclaredMethods()) {
				method.instrument(new ExprEditor() {
					@Override
					public void edit(FieldAccess access) throws CannotCompileException {
						if (access.isWriter() && !access.isStatic()) {
							access.replace("{ $proceed($$); repast.simphony.engine.watcher.Watcher.written($0, \""
									+ access.getFieldName() + "\"); }");
						}
					}
				});
			}
			return clazz.toBytecode();
		} catch (Exception e) {
			System.err.println("WatchAgent: " + className + " left as it is: " + e);
			return null;
		}
	}
}
