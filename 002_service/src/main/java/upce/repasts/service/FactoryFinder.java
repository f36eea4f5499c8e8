/*
 * Hands out the service's factories. An ActivityFactory and a ResourceManagerFactory are created
 * anew on each call. The movement-parameter factory is obtained from
 * ActivityMovementParamsFactory.createSpaceFactory for the given continuous space.
 */
package upce.repasts.service;

import repast.simphony.space.continuous.ContinuousSpace;

import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.movement.ActivityMovementParamsFactory;
import upce.repasts.service.processing.activity.movement.IActivityMovementParamsFactory;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

public class FactoryFinder {

	public static ActivityFactory createActivityFactory() {
		return new ActivityFactory();
	}

	public static IActivityMovementParamsFactory createActivityMovementParamsFactory(
			ContinuousSpace<Object> space) {
		return ActivityMovementParamsFactory.createSpaceFactory(space);
	}

	public static ResourceManagerFactory createResourceManagerFactory() {
		return new ResourceManagerFactory();
	}
}
