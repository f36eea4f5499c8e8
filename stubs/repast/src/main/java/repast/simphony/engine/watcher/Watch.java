// Stand-in of Repast Simphony written for this project: a member's method run after each write of a field of another member.
package repast.simphony.engine.watcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Watch {

	String watcheeClassName();

	/** One field name, or several separated by commas. */
	String watcheeFieldNames();

	WatcherTriggerSchedule whenToTrigger() default WatcherTriggerSchedule.IMMEDIATE;
}
