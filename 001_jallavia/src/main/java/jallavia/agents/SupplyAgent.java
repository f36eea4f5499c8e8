/*
 * Models a supply vehicle that waits at the Sklad, is given a route and cargo by
 * SupplyCenterAgent, and refills each StanekBlock it crosses. loadCargoAndStartSupply puts it in
 * LOAD_CARGO and schedules startSupply after a delay; lifeStep then calls nextMove each tick while
 * the agent is in SUPPLY. Its travel listener passes crossed objects to zasobovatStanek. At the
 * route's last location, the listener sets the agent back to NOTHING and re-registers it with the
 * center, which may hand out the next route at once.
 */
package jallavia.agents;

import java.awt.Color;
import java.util.List;

import org.apache.log4j.Logger;

import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.space.grid.GridPoint;

import upce.repasts.service.repastinterface.SchedulingUtils;

import jallavia.JallaviaContextBuilder;
import jallavia.entity.Stanek;
import jallavia.entity.StanekBlock;
import jallavia.entity.sklad.Sklad;
import jallavia.intf.IColorable;
import jallavia.intf.IGridDefaultLocated;
import jallavia.intf.ITravelListener;
import jallavia.intf.TravelEvent;
import jallavia.places.SupplyTravelingManager;

public class SupplyAgent extends BasicAgent implements IColorable,IGridDefaultLocated {

	public enum SupplyAgentStates{
		NOTHING,
		LOAD_CARGO,
		SUPPLY,
		RETURN
	}

	private static final Color color = new Color(255, 0, 153);
	private static final Color loadingColor = new Color(8,8,8);

	static Logger logger = Logger.getLogger(SupplyAgent.class);
	/**
	 * Cargo still on board: set from the requested amount at load time and lowered by each refill.
	 */
	int carryCapacity;

	boolean moved;
	
	/**
	 * Built during field initialization, so the root space and grid must already exist when an
	 * agent is constructed.
	 */
	SupplyTravelingManager travelManager = new SupplyTravelingManager(this, JallaviaContextBuilder.getRootSpace(),
			JallaviaContextBuilder.getRootGrid());

	/**
	 * Hides the inherited stav with a different enum type; BasicAgent's getStav and setStav act on
	 * the inherited field, not on this one.
	 */
	SupplyAgentStates stav = SupplyAgentStates.NOTHING;
	
	
	public SupplyAgent(){
		super();
		this.carryCapacity = 100;
		travelManager.setTryFindLocationTTL(500);
		travelManager.addTravelListener(new ITravelListener<Object>() {
			@Override
			public void travelEventOccurred(TravelEvent<Object> event) {
				if (event.getType() == TravelEvent.Type.OBJECT_CROSS_POINT) {
					zasobovatStanek(travelManager.getObjectAtLlocation(event.getLocation())); 
				} else if (event.getType() == TravelEvent.Type.OBJECT_AT_LAST_LOCATION) {
					stav = SupplyAgentStates.NOTHING; 
					SupplyCenterAgent.getInstance().registerSupplyAgent(SupplyAgent.this); 
					if (logger.isDebugEnabled()) logger.debug(SupplyAgent.this + " is finished supplying!!! and should be waiting in sklad!");
				}
			}
		});
		// A new agent registers as idle last: the center may hand it a route at once, and that
		// route's cargo must not be overwritten by the default above.
		SupplyCenterAgent.getInstance().registerSupplyAgent(this);
	}

	@Override
	@ScheduledMethod(start = 1, interval = 1)
	public void lifeStep(){
		if (stav == SupplyAgentStates.SUPPLY){
			dalsiPohyb();
		}
	}

	private void dalsiPohyb() {
		moved = true;
		travelManager.nextMove();
	}
	

	private void zasobovatStanek(Object objectAt) {
		if (logger.isDebugEnabled()) logger.debug(this + " find stanek!!!");
		if (objectAt instanceof StanekBlock){
			if (logger.isDebugEnabled()) logger.debug("find stanek block");
			StanekBlock blok = (StanekBlock) objectAt;
			Stanek stanek = blok.getStanek();
			
			int cargoBefore = this.carryCapacity;
			// doplnitZasoby receives the current cargo, and its return value becomes the remaining
			// cargo.
			this.carryCapacity = stanek.doplnitZasoby(this.carryCapacity);
			if (logger.isDebugEnabled()) logger.debug(String.format(this + " cargo was %d after supply is %d",cargoBefore,this.carryCapacity));
		}
	}

	public void initTravelTo(List<GridPoint> destStanekLocationList) {
		// Clears the previous route, then adds the points in list order.
		travelManager.reset();
		for (GridPoint gridPoint : destStanekLocationList) {
			travelManager.addPoint(gridPoint);
		}
	}

	public void loadCargoAndStartSupply(int needCargo) {
		this.stav = SupplyAgentStates.LOAD_CARGO;
		if (logger.isDebugEnabled()) logger.debug(this + " loading delay is " + needCargo);
		// The delay is half the cargo, truncated, with a floor of one tick: 45 units wait 22
		// ticks, while 0 or 1 unit waits 1.
		int loadDelay = (int) (needCargo/2.0);//TODO: upravit
		if (loadDelay < 1){
			loadDelay = 1;
		}
		this.carryCapacity = needCargo;
		// startSupply is scheduled by name, so it must stay public under this name.
		SchedulingUtils.scheduleEventOneTime(this, "startSupply",
				SchedulingUtils.getCurrentScheduleTick() + loadDelay);
	}
	
	public void startSupply() {
		if (logger.isDebugEnabled()) logger.debug(this + " start supply");
		this.stav = SupplyAgentStates.SUPPLY;
	}

	public double getSmerovyUhel() {
		return travelManager.getActualAngle(); 
	}

	@Override
	public Color getColor() {
		if (this.stav == SupplyAgentStates.LOAD_CARGO){
			return loadingColor;
		}
		//else
		return color;
	}

	@Override
	public Integer getX(){
		// The default location is always the Sklad supply location, for both coordinates.
		return Sklad.getSupplyLocation().getX(); 
	}
	
	@Override 
	public Integer getY(){
		return Sklad.getSupplyLocation().getY(); 
	} 
}
