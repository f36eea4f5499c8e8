// Stand-in of Repast Simphony written for this project: marks a property shown as a parameter; nothing reads it here.
package repast.simphony.parameter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Parameter {

	String usageName();

	String displayName();

	String defaultValue() default "";
}
