package mm1;

import java.awt.Dimension;

import mm1.agents.BasicAgent;
import mm1.agents.FrontaAgent;
import mm1.agents.VystupAgent;
import mm1.common.Mista;

import repast.simphony.context.Context;
import repast.simphony.context.DefaultContext;
import repast.simphony.context.space.continuous.ContinuousSpaceFactory;
import repast.simphony.context.space.continuous.ContinuousSpaceFactoryFinder;
import repast.simphony.context.space.grid.GridFactory;
import repast.simphony.context.space.grid.GridFactoryFinder;
import repast.simphony.dataLoader.ContextBuilder;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.space.continuous.ContinuousAdder;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.WrapAroundBorders;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridBuilderParameters;
import repast.simphony.space.grid.SimpleGridAdder;

/**
 * 
 * Projekt je rozdelen do nekolika balicku. 
 * 		agents - obsahuje tridy agentu jako generator,fronta, system
 * 		enums - obsahuje vyctove tridy,ktere reprezenuji diskretni hodnoty
 * 		common - obsahuje tridy ktere hlavne zjednodusuji volani metod
 *Mm1ContextBuilder je hlavni trida, ktera inicializuje model a jeho agenty
 */
public class Mm1ContextBuilder extends DefaultContext<Object> implements ContextBuilder<Object> {

	/**
	 * The run is stopped by RunEnvironment.endAt at this tick.
	 */
	private static final int END_AT_TICK = 350000;
	private static final String MM1_CONTEXT_ID = "mm1";
	//uzavrena sit gridu
	private static final Dimension gridDimension = new Dimension(50, 50);
	private static final Dimension spaceDimension = new Dimension(50, 50);
	

	public Context<Object> build(Context<Object> context) {
		printTime();
		// The order matters. The context must be stored first, because VstupAgent reads it when
		// constructed and getContext throws until then. Grid and space must exist before any
		// agent, because BasicAgent reads them in its constructor and FrontaAgent creates
		// BasicAgents.
		setConfigurationForModel(context);
		/** vytvoreni pobytovych mist */
		createGrid(context);
		/** vytvoreni realneho prostoru pro pohyb */
		createSpace(context);
		/** vlozeni zakladnich agentu do systemu */
		createAndInsertAgentsToSystem(context);
		return context;
	}

	/**
	 * Vytiskne cas
	 */
	private void printTime() {
		// Long division of nanoTime drops fractions before the conversion, so the value is whole
		// milliseconds. The origin of nanoTime is arbitrary, so the value only makes sense
		// compared with another reading.
		double startTime = (System.nanoTime()) / 1000000; // in Miliseconds
		System.out.println("StartTime [ms]: " + startTime);
	}

	/**
	 * Vytvori zakladni agenty a vlozi do systemu
	 * @param context
	 */
	private void createAndInsertAgentsToSystem(Context<Object> context) {
		ContinuousSpace<Object> space = Mm1ObjectHolder.getProjections().getSpace();
		
		// Prichozi entita
		context.add(AgentsFactory.createVstupAgent());
		//fronta
		FrontaAgent frontaAgent = AgentsFactory.createFrontaAgent();
		context.add(frontaAgent);
		// The queue sits exactly on the service coordinates, because BasicAgent looks up the
		// object at those exact coordinates when it arrives.
		space.moveTo(frontaAgent, new double[]{Mista.getSouradniceObsluhy().getX(), Mista.getSouradniceObsluhy().getY()});
		//obsluha
		context.add(AgentsFactory.createObsluhaAgent(frontaAgent));
		//odchod podsystem
		VystupAgent vystupAgent = AgentsFactory.createVystupAgent();
		context.add(vystupAgent);
		// The exit agent is placed where BasicAgent looks for its exit target, so it must stay on
		// these coordinates.
		space.moveTo(vystupAgent,new double[] {Mista.getSouradniceVystupnihoAgenta().getX(), Mista.getSouradniceVystupnihoAgenta().getY()});
	}

	/**
	 * Vytvori grafickou obdelnikovou pohybovou projekci, ve ktere se bude operovat
	 * s entitou.
	 * 
	 * @param context
	 */
	private void createSpace(Context<Object> context) {
		ContinuousSpaceFactory spaceFactory = ContinuousSpaceFactoryFinder.createContinuousSpaceFactory(null);
		ContinuousSpace<Object> space = spaceFactory.createContinuousSpace("space", context,
				new ContinuousAdder<Object>() {
					@Override
					public void add(ContinuousSpace<Object> space, Object obj) {
						// Every object added to the context starts at (10, 10). The queue and exit
						// are moved away afterwards, while new BasicAgents walk from here.
						space.moveTo(obj, 10, 10);
					}
				}, new repast.simphony.space.continuous.WrapAroundBorders(), new double[] {
						spaceDimension.width, 
						spaceDimension.height });
		Mm1ObjectHolder.setSpace(space);
	}

	/**
	 * Vytvori mrizku (grid) projekce.
	 * 
	 * @param context
	 */
	private void createGrid(Context<Object> context) {
		GridFactory gridFactory = GridFactoryFinder.createGridFactory(null);
		// The flag true allows several agents in one cell. SimpleGridAdder does not place objects,
		// so BasicAgent positions itself on the grid.
		Grid<Object> grid = gridFactory.createGrid("grid", context,
				new GridBuilderParameters<Object>(
						new repast.simphony.space.grid.WrapAroundBorders(),
						new SimpleGridAdder<Object>(), 
						true, 
						new int[] {
								gridDimension.width,
								gridDimension.height }));
		Mm1ObjectHolder.setGrid(grid);
	}

	/**
	 * Ulozi context systemu a zpracuje konfiguraci.
	 * @param context
	 */
	private void setConfigurationForModel(Context<Object> context) {
		context.setId(MM1_CONTEXT_ID);
		Mm1ObjectHolder.setContext(context);
		RunEnvironment.getInstance().endAt(END_AT_TICK);
	}	
	
	public int getBasicEntityCount() {
		return getObjects(BasicAgent.class).size();
	}

}
