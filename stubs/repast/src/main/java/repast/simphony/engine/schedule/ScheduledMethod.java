// Stand-in of Repast Simphony written for this project: a member's method that the schedule runs from start every interval.
package repast.simphony.engine.schedule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ScheduledMethod {

	double start();

	double interval();

	double priority() default 0;
}
