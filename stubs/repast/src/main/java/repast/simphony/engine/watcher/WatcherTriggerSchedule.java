// Stand-in of Repast Simphony written for this project: when a watcher runs.
package repast.simphony.engine.watcher;

public enum WatcherTriggerSchedule {
	/** At once, right after the watched field is written. */
	IMMEDIATE
}
