/*
 * Drives an inner travel manager through a set of stalls (Stanek) in random order. Each nextMove
 * picks a stall point if none is targeted, hands it to the inner manager and advances it one move.
 * A listener on the inner manager drops the current stall when it is crossed, then picks the next.
 * The listener also counts near events: after 200 of these, or 400 moves without crossing, another
 * stall is picked. The third exhaustion of the move budget throws OdreknutiException. Once no
 * stalls remain, a single OBJECT_AT_LAST_LOCATION event is fired and movement stops.
 * clearCheckPoints restores the counters for a new round.
 */
package jallavia.places;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import repast.simphony.random.RandomHelper;
import repast.simphony.space.grid.GridPoint;

import jallavia.entity.Stanek;
import jallavia.intf.ITravelListener;
import jallavia.intf.TravelEvent;
import jallavia.utils.GridToNdPoint;

/**
 * 
 *         TTL je time to live umoznuje setrvacnost v casti pohybu pro zaujmu
 *         objektu, moment, kdy je TTL = 0 je moment, kdy navigator predstira
 *         cil pohybu.
 * 
 */
public class TravelerMultipleOnGradientMap extends ATravelingManager<Object> implements ITravelingManagerAdvanced<GridPoint> {
    /**
     * Moves allowed per waypoint; the near-event allowance is half of it, 200.
     */
    private static final int DEFAULT_TTL = 400;
    private final ITravelingManagerAdvanced<GridPoint> innerInstance;
    /**
     * Stalls not yet crossed. A stall abandoned by a TTL stays in the list and may be picked
     * again.
     */
    List<Stanek> stanky = new ArrayList<>();
    GridPoint actualWaypoint = null;
    Stanek actualStanek = null;
    /**
     * Keeps the last-location event to one firing; it is cleared only when a stall is picked.
     */
    private boolean fired = false;
    private int nearTTL = DEFAULT_TTL / 2;

    private int nextLocationTryTTL = DEFAULT_TTL;

    /**
     * Pokud je odreknuti od cesty rovno 0, je vyhazana vynimka.
     */
    private int odreknutiTTL = 3;

    public TravelerMultipleOnGradientMap(ITravelingManagerAdvanced<GridPoint> innerInstance) {
        this.innerInstance = innerInstance;
        innerInstance.addTravelListener(new ITravelListener<Object>() {
            @Override
            public void travelEventOccurred(TravelEvent<Object> evnt) {
                if (evnt.getType() == TravelEvent.OBJECT_CROSS_POINT) {
                    // Removes the current stall without comparing it to the point carried by the
                    // event.
                    stanky.remove(actualStanek);
                    actualWaypoint = getNextRandomWaypoint();
                } else if (evnt.getType() == TravelEvent.OBJECT_NEAR_TO_POINT) {
                    nearTTL--;
                }
            }
        });
    }

    @Override
    public void nextMove() {
        // While no stalls remain, this yields null on every call and the agent stays put.
        if (actualWaypoint == null) {
            actualWaypoint = getNextRandomWaypoint();
        }

        if (nearTTL <= 0) {
            nearTTL = DEFAULT_TTL / 2;
            actualWaypoint = getNextRandomWaypoint();
        }

        // Runs out after 400 moves towards one waypoint, counted at the end of nextMove.
        if (nextLocationTryTTL <= 0) {

            nextLocationTryTTL = DEFAULT_TTL ;
            actualWaypoint = getNextRandomWaypoint();

            odreknutiTTL--;

        }

        // Checked right after the decrement, so the third exhaustion (3 to 0) throws in the same
        // call; only clearCheckPoints restores the count to 3.
        if (odreknutiTTL <= 0) {
            throw new OdreknutiException();
        }

        if (actualWaypoint != null) {

            Preconditions.checkNotNull(actualWaypoint);

            // Set on every call, so a waypoint given through setNextWaypoint is overwritten here
            // whenever a stall is targeted.
            innerInstance.setNextWaypoint(actualWaypoint);
            innerInstance.nextMove();

            nextLocationTryTTL--;
        }
    }

    private GridPoint getNextRandomWaypoint() {
        if (stanky.size() > 0) {
            fired = false;
            // Each new waypoint gets its own allowance of moves and near events.
            nextLocationTryTTL = DEFAULT_TTL;
            nearTTL = DEFAULT_TTL / 2;
            // Uniform pick over the remaining stalls; the stall just abandoned can be chosen
            // again.
            actualStanek = stanky.get(RandomHelper.nextIntFromTo(0, stanky.size() - 1));
            return actualStanek.getStanekPoint();
        } else {
            // vsechny stanky navstiveny, udalost se vysle jen jednou
            if (!fired) {
                fired = true;
                // The event carries the previous waypoint, since actualWaypoint is only replaced
                // after this returns; when triggered by a crossing, that is the crossed stall.
                fireLastLocationEvnt(actualWaypoint);
            }

            return null;
        }
    }

    @Override
    public void reset() {
        // Only the inner manager is reset; stalls, counters and the current waypoint are kept.
        innerInstance.reset();
    }

    public void addCheckPoint(final Stanek stanek) {
        stanky.add(stanek);
    }

    @Override
    public void addTravelListener(ITravelListener<Object> l) {
        // Registered on both, so the listener gets the inner manager's cross and near events as
        // well as this class's last-location event.
        innerInstance.addTravelListener(l);
        super.addTravelListener(l);
    }

    @Override
    public void setNextWaypoint(GridPoint point) {
        innerInstance.setNextWaypoint(point);
    }

    private void fireLastLocationEvnt(GridPoint stanekPoint) {
        // The event carries no agent.
        fireTravelEvent(new TravelEvent<Object>(TravelEvent.Type.OBJECT_AT_LAST_LOCATION, null, this, GridToNdPoint.valueOf(stanekPoint)));
    }

    @Override
    public GridPoint getLastLocation() {
        return innerInstance.getLastLocation();
    }

    @Override
    public void setMaxReadTTL(int limit) {
        innerInstance.setMaxReadTTL(limit);
    }

    public GridPoint getActualWantLocation() {
        return actualWaypoint;
    }

    @Override
    public double getLastAngle() {
        return innerInstance.getLastAngle();
    }

    public void clearCheckPoints() {
        // Leaves fired and the inner manager untouched; fired is cleared once a newly added stall
        // is picked.
        actualStanek = null;
        actualWaypoint = null;
        odreknutiTTL = 3;
        nearTTL = DEFAULT_TTL / 2;
        nextLocationTryTTL = DEFAULT_TTL;
        stanky.clear();
    }

}
