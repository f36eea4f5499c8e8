package jallavia.places;

import org.bririfen.utils.gradientMap.GradientMap;
import org.bririfen.utils.gradientMap.GradientMapManager;

import repast.simphony.random.RandomHelper;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import jallavia.agents.NavstevnikAgent;
import jallavia.intf.TravelEvent;
import jallavia.utils.GridToNdPoint;

/**
 * 
 * TTL je time to live umoznuje setrvacnost v casti pohybu pro zaujmu objektu,
 * moment, kdy je TTL = 0 je moment, kdy navigator predstira cil pohybu.
 * 
 */
public class TravelerOnGradientMap extends ATravelingManager<Object> implements ITravelingManagerAdvanced<GridPoint> {
    /**
     * Agent, ktery se pohybuje...
     */
    private Object agent;
    /**
     * Instance gridu, na kterem se pohyb agenta uskutecnuje.
     */
    private Grid<Object> grid;
    /**
     * Instance mapy gradientu, ktera arbitruje pohyb agenta.
     */
    private GradientMapManager<GridPoint> gmm;
    private GridPoint lastLocation;
    private GridPoint placePoint;
    /**
     * TTL indikuje maximalni pocet krokiz na poslednim aktualnim uhlem.
     */
    private int readTTL = 0;
    private double findTolerance = 1.;
    private double anglesInRadians;
    /**
     * TTL indikuje idealni pocet krokiz na poslednim aktualnim uhlem.
     */
    private int distanceTTL = 0;
    /**
     * tolerance pro nastaveni near contextu.
     */
    private double nearTolerance = 10.;

    /**
     * Horni mez pro readTTL.
     */
    private int maxReadTTL = RandomHelper.nextIntFromTo(1, 10);

    /**
     * The noise added to the gradient angle is up to ±π/4 (45°).
     */
    private static final double PIcast = Math.PI / 4;

    public TravelerOnGradientMap(Object agent, Grid<Object> grid, GradientMapManager<GridPoint> gmm) {
        super();
        this.agent = agent;
        this.grid = grid;
        this.gmm = gmm;
    }

    @Override
    public void setMaxReadTTL(int limit) {
        this.maxReadTTL = limit;
    }

    @Override
    public void nextMove() {
        // The agent must be a NavstevnikAgent; any other type fails this cast.
        if (((NavstevnikAgent) this.agent).debug) {
            System.out.println("want move to " + placePoint);
        }

        GridPoint agentLocation = grid.getLocation(agent);
        GradientMap map = gmm.getMap(placePoint);

        if (agentLocation != null) {

            // A new direction is read only when readTTL runs out; otherwise the previous angle is
            // kept.
            if (readTTL <= 0) {
                if (((NavstevnikAgent) this.agent).debug) {
                    System.out.println("readTTL <= 0");
                }
                // Example: distanceTTL 7 with maxReadTTL 4 gives 4. A distanceTTL of 0 gives
                // min(2, maxReadTTL).
                readTTL = Math.min(distanceTTL > 0 ? distanceTTL : 2, maxReadTTL);

                anglesInRadians = map.getNavigationAngle(agentLocation.getX(), agentLocation.getY()) + RandomHelper.nextDoubleFromTo(-PIcast, PIcast);

                // agent se od posledniho kroku nepohnul, zkusi se nahodny smer
                if (lastLocation == agentLocation) {
                    // An extra turn of up to ±π is added on top of the gradient noise.
                    anglesInRadians += RandomHelper.nextDoubleFromTo(-Math.PI, Math.PI);
                }
            } else {
                readTTL--;
            }
            // Moves one unit; null means no move, and then the distance check is skipped.
            GridPoint moved = grid.moveByVector(agent, 1, anglesInRadians);

            if (moved != null) {
                if (((NavstevnikAgent) this.agent).debug) {
                    System.out.println("realy moved");
                }
                if (distanceTTL <= 0) {
                    if (((NavstevnikAgent) this.agent).debug) {
                        System.out.println("distanceTTL <= 0");
                    }

                    // Distance is measured from the position before this step.
                    double distance = grid.getDistance(agentLocation, placePoint);
                    // Example: a distance of 12.6 gives 10, so the next check comes about ten
                    // moved steps later. Below 3 gives 0, so every moved step is checked.
                    distanceTTL = Math.max(((int) distance) - 2, 0);

                    // Cross takes precedence over near: within 1.0 (at least findTolerance) the
                    // cross event fires, and between that and 10.0 the near event fires.
                    if (distance <= findTolerance) {
                        fireCrossEvnt(placePoint);
                    } else if (distance <= nearTolerance) {
                        fireNearEvnt(placePoint);
                    }

                } else {
                    distanceTTL--;
                }
            }

            // Recorded even when the move failed.
            lastLocation = agentLocation;
        }
    }

    /**
     * Minimalni hodnota je 1.0.
     */
    public void setFindTolerance(double minFindTolerance) {
        // Values below 1.0 are raised to 1.0.
        this.findTolerance = minFindTolerance < 1. ? 1. : minFindTolerance;
    }

    private void fireCrossEvnt(GridPoint stanekPoint) {
        fireTravelEvent(new TravelEvent<Object>(TravelEvent.Type.OBJECT_CROSS_POINT, agent, this, GridToNdPoint.valueOf(stanekPoint)));
    }

    private void fireNearEvnt(GridPoint point) {
        fireTravelEvent(new TravelEvent<Object>(TravelEvent.Type.OBJECT_NEAR_TO_POINT, agent, this, GridToNdPoint.valueOf(point)));
    }

    @Override
    public void reset() {

    }

    /**
     * Nastavi cil pohybu navstevnika.
     */
    @Override
    public void setNextWaypoint(GridPoint waypoint) {
        this.placePoint = waypoint;
    }

    @Override
    public GridPoint getLastLocation() {
        return lastLocation;
    }

    /**
     * @return Posledni uhel natoceni navstevnika.
     */
    @Override
    public double getLastAngle() {
        return anglesInRadians;
    }

}
