/*
 * Each constant names the source and the target of one move.
 */
package upce.repasts.service.processing.activity.movement;

/**
 * Definice typů pohybů
 */
public enum MoveType {
	EXECUTOR_TO_POINT,
	RESOURCE_TO_POINT,
	EXECUTOR_TO_RESOURCE,
	RESOURCE_TO_EXECUTOR
}
