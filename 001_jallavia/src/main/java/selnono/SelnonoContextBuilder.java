/*
 * Builds one Repast run: fixes the seed and end tick, creates a 50 by 50 continuous space,
 * registers three queued resource pools, and places the queue, reception, output and input agents
 * plus five starting customers. The build order matters because the customer factory and the
 * resource-placement callback both read the space field, and each pool receives that callback when
 * created. Per-tick samples of seized resources feed running averages that the getMeanSeized
 * getters expose. The space, context and queue are also published in static fields.
 */
package selnono;

import java.awt.Dimension;
import java.io.File;

import org.bririfen.agents.boundary.IInputAgent;
import org.bririfen.agents.boundary.OutputAgentDefault;
import org.bririfen.agents.queues.QueueAgent;
import org.bririfen.stats.Prumer;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import selnono.agents.FrontaMoveAgent;
import selnono.agents.VstupAgent;
import selnono.obsluha.RecepceAgent;
import selnono.zakaznici.ZakaznikAgent;
import selnono.zakaznici.ZakaznikFactory;
import selnono.zdroje.MontazniTechnik;
import selnono.zdroje.VyvazovaciTechnik;
import selnono.zdroje.Zvedak;

import repast.simphony.context.Context;
import repast.simphony.context.DefaultContext;
import repast.simphony.context.space.continuous.ContinuousSpaceFactory;
import repast.simphony.context.space.continuous.ContinuousSpaceFactoryFinder;
import repast.simphony.dataLoader.ContextBuilder;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.random.RandomHelper;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.RandomCartesianAdder;
import repast.simphony.space.continuous.WrapAroundBorders;

import upce.repasts.service.IDelegator;
import upce.repasts.service.patterns.IFactory;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

public class SelnonoContextBuilder extends DefaultContext<Object> implements ContextBuilder<Object> {

	/**
	 * Arrival rate per tick; the exponential generator built from it gives gaps averaging 1 /
	 * (1/35) = 35 ticks.
	 */
	private static final double LAMBDA = 1. / 35;

	private static final int POCET_MONTAZNICH_TECHNIKU = 5;
	private static final int POCET_VYVAZOVACICH_TECHNIKU = 4;
	private static final int POCET_ZVEDAKU = 3;
	private static final int END_AT_TICK = 50000;

	private static final String CONTEXT_ID = "selnono";
	private static final Dimension spaceDimension = new Dimension(50, 50);

	private IFactory<ZakaznikAgent> zakaznikFactory = null;
	private ContinuousSpace<Object> space;

	static Logger logger = Logger.getLogger(SelnonoContextBuilder.class);

	/**
	 * Reassigned on each build so other classes reach the current run's context and space.
	 */
	public static Context<Object> rootContext = null;
	public static ContinuousSpace<Object> rootSpace = null;
	
	private static QueueAgent<Object> frontaAgent = null;

	private IDelegator<IResource> resourceDelegator = null;

	Prumer prumernyPocetSeizedZvedaku = new Prumer();
	Prumer prumernyPocetVyvazovacichTechniku = new Prumer();
	Prumer prumernyPocetMontaznichTechniku = new Prumer();

	public Context<Object> build(Context<Object> context) {
		printTime();
		configureLog4j();

		// The seed is fixed before any random draw below, so arrivals and random placements repeat
		// between runs.
		setConfigurationForModel(context);
		createSpace(context);
		createZakaznikFactory();
		createResourceDelegator();
		// Must follow createResourceDelegator, whose object it hands to each pool, and
		// createSpace, whose field the delegator uses when moving resources.
		createReourcesManagers(context);
		createAndInsertAgentsToSystem(context);

		return context;
	}

	private void createResourceDelegator() {
		resourceDelegator = new IDelegator<IResource>() {

			int pocetZvedaku = 0;

			@Override
			public void delegate(IResource arg) {

				// A Zvedak gets a numbered fixed spot; any other resource goes to an office point
				// whose x and y come from two separate draws, each within 23–27 and 28–32.
				if (arg instanceof Zvedak) {
					// Pre-incremented, so the first Zvedak gets id 1 at (25, 20) and the second
					// (25, 40); the count restarts only because each build makes a new delegator.
					pocetZvedaku++;
					space.moveTo(arg, new double[] { Mista.getSouradniceZvedaku(pocetZvedaku).getX(), Mista.getSouradniceZvedaku(pocetZvedaku).getY() });
				} else
					space.moveTo(arg, new double[] { Mista.getSouradniceOfficePlace().getX(), Mista.getSouradniceOfficePlace().getY() });
			}
		};
	}

	/**
	 * Maximum priority runs this sample before lower-priority actions in the same tick; every
	 * manager must already be registered under its class, or the lookup returns null.
	 */
	@ScheduledMethod(interval = 1, priority = Double.MAX_VALUE, start = 1)
	public void stats() {
		prumernyPocetSeizedZvedaku.add(ResourceHolder.getInstance().getResourceManager(Zvedak.class).getNumberOfSeized());
		prumernyPocetMontaznichTechniku.add(ResourceHolder.getInstance().getResourceManager(MontazniTechnik.class).getNumberOfSeized());
		prumernyPocetVyvazovacichTechniku.add(ResourceHolder.getInstance().getResourceManager(VyvazovaciTechnik.class).getNumberOfSeized());
	}

	public double getMeanSeizedZ() {
		return prumernyPocetSeizedZvedaku.getPrumer();
	}

	public double getMeanSeizedV() {
		return prumernyPocetVyvazovacichTechniku.getPrumer();
	}

	public double getMeanSeizedM() {
		return prumernyPocetMontaznichTechniku.getPrumer();
	}

	private void configureLog4j() {
		File file = new File("log4j.properties");
		System.out.println("...load log4j property: " + file.getAbsolutePath());
		// configureAndWatch also reloads the settings when the file changes; the path resolves
		// against the working directory.
		if (file != null)
			PropertyConfigurator.configureAndWatch(file.getAbsolutePath());
		if (logger.isDebugEnabled())
			logger.debug("log4j setUp.");
	}

	private void createZakaznikFactory() {
		// nastaveni, fabriky zakaznikovych agentu
		zakaznikFactory = new ZakaznikFactory(space);
	}

	private void createReourcesManagers(Context<Object> context) {
		ResourceHolder zdroje = ResourceHolder.getInstance();
		// Pools hold 3 Zvedak, 4 VyvazovaciTechnik and 5 MontazniTechnik; the singleton map is
		// keyed by class, so a later build replaces these entries.
		zdroje.addResourceManager(Zvedak.class, ResourceManagerFactory.createAutoQueuedResourceManager(Zvedak.class, POCET_ZVEDAKU, context, resourceDelegator));
		zdroje.addResourceManager(VyvazovaciTechnik.class, ResourceManagerFactory.createAutoQueuedResourceManager(VyvazovaciTechnik.class, POCET_VYVAZOVACICH_TECHNIKU, context, resourceDelegator));
		zdroje.addResourceManager(MontazniTechnik.class, ResourceManagerFactory.createAutoQueuedResourceManager(MontazniTechnik.class, POCET_MONTAZNICH_TECHNIKU, context, resourceDelegator));
		if (logger.isDebugEnabled())
			logger.debug("resourceManagers setUp.");
	}

	private void printTime() {
		// Integer division on the long drops sub-millisecond parts before widening, and nanoTime
		// has an arbitrary origin, so only differences mean anything.
		double t = System.nanoTime() / 1000000;
		System.out.println("StartTime [ms]: " + t);
	}

	private void createAndInsertAgentsToSystem(Context<Object> context) {

		// fronta zakazniku, nova pro kazdy beh (v kontextu a prostoru tohoto behu)
		frontaAgent = new FrontaMoveAgent(
				Mista.getSouradniceFronty(), space);
		// Stored statically so getFrontaAgent returns this run's queue, replacing any earlier
		// run's.
		context.add(frontaAgent);
		
		// recepce
		RecepceAgent recepceAgent = new RecepceAgent();
		context.add(recepceAgent);
		space.moveTo(recepceAgent, new double[] { Mista.getSouradniceObsluhy().getX(), Mista.getSouradniceObsluhy().getY() });

		// vystupni facilita
		OutputAgentDefault outAgent = new OutputAgentDefault();
		context.add(outAgent);
		space.moveTo(outAgent, new double[] { Mista.getSouradniceVystupnihoAgenta().getX(), Mista.getSouradniceVystupnihoAgenta().getY() });

		// input
		IInputAgent<ZakaznikAgent> vstupniAgent = new VstupAgent<ZakaznikAgent>(zakaznikFactory,
				RandomHelper.createExponential(LAMBDA), context, space);
		context.add(vstupniAgent);
		vstupniAgent.startGenerateAgents();

		// vlozeni zakazniku do prostoru
		for (int i = 0; i < 5; i++) {
			ZakaznikAgent newInstance = zakaznikFactory.newInstance();
			context.add(newInstance);
			// Each starting customer takes x and y from two separate entry draws.
			space.moveTo(newInstance, new double[] { Mista.getSouradniceVstupu().getX(), Mista.getSouradniceVstupu().getY() });
		}
	}

	private void createSpace(Context<Object> context) {
		// nastaveni prostoru a korenoveho kontextu
		ContinuousSpaceFactory spaceFactory = ContinuousSpaceFactoryFinder.createContinuousSpaceFactory(null);
		// RandomCartesianAdder puts each added object at a random spot until it is moved;
		// WrapAroundBorders wraps positions leaving the area.
		space = spaceFactory.createContinuousSpace("space", context, new RandomCartesianAdder<Object>(), new WrapAroundBorders(), new double[] { spaceDimension.width,
				spaceDimension.height });

		rootSpace = this.space;
		rootContext = context;

		if (logger.isDebugEnabled())
			logger.debug("space projection setUp.");
	}

	private void setConfigurationForModel(Context<Object> context) {
		context.setId(CONTEXT_ID);
		RunEnvironment.getInstance().endAt(END_AT_TICK);
		RandomHelper.setSeed(1);
		if (logger.isDebugEnabled())
			logger.debug("RandomHelper seed set to 1.");
	}
	
	public static QueueAgent<Object>  getFrontaAgent(){
		return frontaAgent;
	}

}
