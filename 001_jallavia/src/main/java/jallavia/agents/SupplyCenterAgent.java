/*
 * Singleton that matches Stanek supply requests with idle SupplyAgents. Requests wait in a list
 * and idle agents wait in a queue. Every call to wantSupply or registerSupplyAgent runs one
 * dispatch, which gives the longest-waiting agent up to three requests and a route that ends at
 * the Sklad.
 */
package jallavia.agents;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.apache.log4j.Logger;

import repast.simphony.space.grid.GridPoint;

import jallavia.entity.sklad.Sklad;
import jallavia.intf.ISupplyAble;

public class SupplyCenterAgent extends BasicAgent{

	private static SupplyCenterAgent instance;
	static Logger logger = Logger.getLogger(SupplyCenterAgent.class);
	
	List<ISupplyAble> supplyList = new LinkedList<ISupplyAble>();
	Queue<SupplyAgent> agentList = new LinkedList<SupplyAgent>();
	
	private SupplyCenterAgent(){
		super();
	}//constructor
	
	public static SupplyCenterAgent getInstance(){
		if(instance == null){
			synchronized (SupplyCenterAgent.class) {
				if(instance == null){
					instance = new SupplyCenterAgent();
				}
			}
		}
		return instance; 
	}
	
	/**
	 * Clears both lists and drops the instance, so the next getInstance builds a fresh one.
	 */
	public static void initSingleton() {
		if (instance!=null){
			instance.supplyList.clear();
			instance.agentList.clear();
		}
		instance = null;		
	}
	
	public synchronized void wantSupply(ISupplyAble stanek){
		if (!supplyList.contains(stanek)){
			supplyList.add(stanek);
			if (logger.isDebugEnabled()) logger.debug(stanek +" Trigger supply... someone...");
		}
		
		zpracovatPozadavkyZasobovani();
		System.gc();
	}

	private void zpracovatPozadavkyZasobovani() {
		if (!supplyList.isEmpty()){
			SupplyAgent agent = agentList.poll();
			if (agent!=null){
				int needCargo = 0;
				List<GridPoint> pointList = new ArrayList<GridPoint>();
				// Takes up to three requests from the end of the list: with 5 requests lowestIndex
				// is 2 and indices 4, 3 and 2 are removed; with 2 requests both are taken.
				int lowestIndex = supplyList.size()-
						Math.min(supplyList.size(),3);
				for (int i = supplyList.size()-1; i >= lowestIndex; i--) {
					ISupplyAble stanek = supplyList.remove(i); 
					// The cargo needed is the sum of each request's free storage, maximum capacity
					// minus current supply.
					needCargo += stanek.getMaxStorageCapacity() - stanek.getSupplyCount();
					pointList.add(new GridPoint(stanek.getX(), stanek.getY()));
					if (logger.isDebugEnabled()) logger.debug(agent + " supply: " + stanek
							+ " cargo: " + needCargo		
							+ " on loc " + stanek.getX() + "," + stanek.getY());
						
				}
				// After the Stanek points, the route ends with the Sklad enter location and then
				// the supply location.
				pointList.add(Sklad.getEnterLocation());
				pointList.add(Sklad.getSupplyLocation());
				agent.initTravelTo(pointList);
				agent.loadCargoAndStartSupply(needCargo);
			}
		}
	}

	public synchronized void registerSupplyAgent(SupplyAgent sAgent) {
		// Agents are dispatched first in, first out, and an agent already queued is not added
		// twice.
		if (!agentList.contains(sAgent)){
			agentList.add(sAgent);
			if (logger.isDebugEnabled()) logger.debug("SCA register agent " + sAgent);
		}
		zpracovatPozadavkyZasobovani();
	}

	@Override
	public void lifeStep() {
		throw new UnsupportedOperationException("Auto-generated. Jeste neimplementovana metoda!");
		
	}
}
