package upce.repasts.service.processing.activity;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.util.ContextUtils;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.RepastServiceRuntimeException;
import upce.repasts.service.resource.IResource;

/**
 * Move presouva instance v prostoru kontextu.
 * 
 *
 */
@Deprecated
public class MoveActivity extends DelayActivity {

	private ISeizeActivity activityWithResource;
	private String whoMoves;
	private ContinuousSpace<Object> space;
	private String spaceName;
	private NdPoint destinationPoint = null;

	/**
	 * 
	 * @param activity
	 *            Activita, kde se vyskytuje nastartovany proces, ktery zadal o
	 *            ziskani zdroje.
	 * @param whoMoves
	 *            "Resource" pokud se pohybuje zdroj, jinak se pohybuje executor.
	 * @param spaceName
	 *            Nazev projekce prostoru v kontextu executora.
	 */
	public MoveActivity(ISeizeActivity activity, String whoMoves,
			String spaceName) {
		this.activityWithResource = activity;
		this.whoMoves = whoMoves;
		this.spaceName = spaceName;
	}

	/**
	 * Instance se prene z aktivity z parametru skrze {@link ISeizeActivity#getResource()}
	 * a {@link MoveActivity#whoMoves} zaridi, kdo bude prenasen.
	 * 
	 * @param activity
	 *            Activita, kde se vyskytuje nastartovany proces, ktery zadal o
	 *            ziskani zdroje.
	 * @param whoMoves
	 *            "Resource" pokud se pohybuje zdroj, jinak se pohybuje executor.
	 * @param spaceName
	 *            Nazev projekce prostoru v kontextu executora.
	 * @param destinationPoint
	 *            Cilovy bod, kde by se mela instance prenaset.
	 */
	public MoveActivity(ISeizeActivity activity, String whoMoves,
			String spaceName, NdPoint destinationPoint) {
		this(activity,whoMoves,spaceName);
		this.destinationPoint = destinationPoint;
	}

	@Override
	public synchronized void start(Object executor)
			throws RepastServiceException {
		// The finally block starts the base delay only once the move is set up, so a start that
		// throws while setting it up neither runs nor finishes.
		boolean pohybPripraven = false;
		try {
			// The projection is looked up by name in the executor's context on each start.
			space = (ContinuousSpace<Object>) ContextUtils.getContext(executor)
					.getProjection(spaceName);
			// The resource is read only after the seize activity has finished.
			if (!activityWithResource.isFinished()) {
				throw new RepastServiceRuntimeException(
						"Nelze nacist instanci zdroje kdyz aktivita jeste neni dokoncena.");
			}
			IResource resource = activityWithResource.getResource();
			// A destination point lets the move proceed without an executor or resource.
			if (executor == null && destinationPoint == null)
				throw new RepastServiceRuntimeException(
						"Nelze pohybovat instancemi kdyz nezname instanci executora.");
			if (resource == null && destinationPoint == null)
				throw new RepastServiceRuntimeException(
						"Nelze pohybovat instancemi kdyz nezname instanci zdroje. ani polohu");
			SpaceMover spaceMover = new SpaceMover(space);
			spaceMover.setMoveDuration(super.getActualDelay());
			// Case-sensitive; any value other than "Resource" moves the executor toward the
			// resource.
			if (whoMoves.equals("Resource")) {
				spaceMover.setSource(resource);
				spaceMover.setDestination(executor);
			} else {
				spaceMover.setSource(executor);
				spaceMover.setDestination(resource);
			}
			if (destinationPoint != null) {
				spaceMover.setDestinationPoint(destinationPoint);
			}
			spaceMover.start();
			pohybPripraven = true;
		} finally {
			if (pohybPripraven)
				super.start(executor);
		}
	}
}
