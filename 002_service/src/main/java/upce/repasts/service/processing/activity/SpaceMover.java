package upce.repasts.service.processing.activity;

import org.apache.log4j.Logger;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;

import upce.repasts.service.processing.activity.movement.IMover;
import upce.repasts.service.repastinterface.MoveUtils;
import upce.repasts.service.repastinterface.SchedulingUtils;

/**
 * Agent/Object pohybu na vybranou destinaci.
 * Bera v potaz, ze jeho cooridinace je v ContinuousSpace!
 * V pripade, ze jedes tam i zpet, tak predpoklada pomalejsi animaci, v 
 * pripade jedne cesty plynnejsi animaci
 *
 */
public class SpaceMover implements IMover<Object> {

	/**
	 * One move per tick, so the move count equals the duration truncated. For example, 7.9 gives 7
	 * moves.
	 */
	private static final double KOEFICIENT_ANIMACE = 1d ; // pohybuji se kazdy tick napred
	private static final double KOEF_ZAOKROUHLENI = 1d;
	private Object source;
	private Object destination;
	private double moveDuration;
	private int pocetPohybu;
	private ContinuousSpace<Object> space;
	private NdPoint destinationPoint = null;
	private boolean twoWays = false;
	/** tato se uplatnuje , jeli this.twoWays na true */
	private NdPoint sourceOriginalLocation;
	private int pocetPohybuTam;
	private int pocetPohybuZpet;
	
	private static final Logger logger = Logger.getLogger(SpaceMover.class);

	public <T> SpaceMover( ContinuousSpace<T> space) {
		this.space = (ContinuousSpace<Object>) space;
	
	}

	@Override
	public void setSource(Object source) {
		this.source = source;	
	}

	@Override
	public void setDestination(Object destination) {
		// The destination set last wins in move(): an object clears a point set before it.
		if(destination instanceof NdPoint){
			this.destinationPoint = (NdPoint) destination;
		} else {
			this.destination = destination;	
			this.destinationPoint = null;
		}
	}

	@Override
	public void setMoveDuration(double moveDuration) {
		// Durations below 1 are raised to 1, so at least one move is planned.
		if(moveDuration < 1d){
			logger.debug(String.format("Aktualni delay = %f ", moveDuration));
			this.moveDuration = 1d;
		} else {
			this.moveDuration = moveDuration;
		}
	}

	@Override
	public void start() {
		// snazim se pocet pohybu alespon dodrzet
		this.pocetPohybu = (int) (this.moveDuration * KOEFICIENT_ANIMACE);

		if (twoWays) {
			// Taken at start so the return leg ends where the object began.
			sourceOriginalLocation = space.getLocation(source);
			// pocet pohybu tam i zpet, predpokladani sude delky pohybu tam i zpet
			pocetPohybuTam = pocetPohybu / 2;
			pocetPohybuZpet = pocetPohybu / 2;
			upravitCelkovyPocetPohybuVPripadeLichehoCisla();
			logger.debug(String.format("pocet pohybu tam - %d  a zpet - %d | celkem = %d", pocetPohybuTam, pocetPohybuZpet, pocetPohybu));
			// Only a count of 1 ends up here, as 0 there plus 0 back. Durations below 2 therefore
			// do not animate a round trip.
			if (pocetPohybu <= 1) {
				logger.warn("Nelze animovat, protoze neni dostatecny pocet kroku na cestu objektu tam i zpet");
				return;
			}
		} else {
			logger.debug(String.format("pocet pohybu to destinace - %d ", pocetPohybu));
		}

		move();
	}

	/**
	 * Je potreba zkontrolovat celkovy pocet pohybu, v pripade, ze
	 * je vetsi nez soucet pohybu tam a zpet, snizi se na tento soucet.
	 */
	private void upravitCelkovyPocetPohybuVPripadeLichehoCisla() {
		int sumaMezipohybu = this.pocetPohybuTam + this.pocetPohybuZpet;
		if(sumaMezipohybu < this.pocetPohybu) {
			this.pocetPohybu = sumaMezipohybu;
		}
	}

    public void move() {

    	 // An object destination is looked up on every step, so a moving target is followed.
    	 NdPoint actualDestination = (destinationPoint == null ? space
			.getLocation(destination) : destinationPoint);
		// cil nemusi mit v prostoru pozici
		 if (actualDestination == null) {
				// Returning here also schedules no further step, so the movement stops for good.
				return;
			}

		if (twoWays) {
			if (pocetPohybuTam > 0) {
				// cesta tam
				double delkaKroku = space.getDistance(
						(space.getLocation(source)), actualDestination)
						/ pocetPohybuTam;

				MoveUtils.pohybKupredu(source, actualDestination, delkaKroku, space);

				pocetPohybuTam = pocetPohybuTam - 1;
			} else {
				// cesta zpet
				double delkaKroku = space.getDistance(
						(space.getLocation(source)), sourceOriginalLocation)
						/ pocetPohybuZpet;

				MoveUtils.pohybKupredu(source, sourceOriginalLocation, delkaKroku,
						space);
				pocetPohybuZpet = pocetPohybuZpet - 1;
			}
		} else { // one way
			double delkaKroku = space.getDistance(
					(space.getLocation(source)), actualDestination)
					/ pocetPohybu;
			MoveUtils.pohybKupredu(source, actualDestination, delkaKroku, space);
		}
		logger.debug("moving object " + source.toString());

   		pocetPohybu = pocetPohybu - 1;

            // When the total reaches zero, no further event is scheduled.
            if (pocetPohybu <= 0) {
                return;
            }

            // dalsi krok se naplanuje na nasledujici tick
            double startTick = SchedulingUtils.getCurrentScheduleTick() + 1d;
            startTick= Math.round(startTick * KOEF_ZAOKROUHLENI) / KOEF_ZAOKROUHLENI;

       	// Schedules this method by name, so renaming move breaks the chain of steps.
       	SchedulingUtils.scheduleEventOneTime(this, "move", startTick);
    }

	public void setDestinationPoint(NdPoint destination) {
		this.destinationPoint = destination;
	}


	@Override
	public void twoWay(boolean twoWays) {
		this.twoWays = twoWays;
		
	}
}
