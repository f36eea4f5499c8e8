package jallavia;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.bririfen.stats.Prumer;
import org.bririfen.utils.gradientMap.GradientMap;
import org.bririfen.utils.gradientMap.GradientMapManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import repast.simphony.context.Context;
import repast.simphony.context.DefaultContext;
import repast.simphony.context.space.continuous.ContinuousSpaceFactory;
import repast.simphony.context.space.continuous.ContinuousSpaceFactoryFinder;
import repast.simphony.context.space.graph.NetworkFactoryFinder;
import repast.simphony.context.space.grid.GridFactory;
import repast.simphony.context.space.grid.GridFactoryFinder;
import repast.simphony.dataLoader.ContextBuilder;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.parameter.Parameters;
import repast.simphony.random.RandomHelper;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.continuous.RandomCartesianAdder;
import repast.simphony.space.graph.Network;
import repast.simphony.space.graph.RepastEdge;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridBuilderParameters;
import repast.simphony.space.grid.GridPoint;
import repast.simphony.space.grid.SimpleGridAdder;
import repast.simphony.space.grid.StrictBorders;

import jallavia.agents.BasicAgent;
import jallavia.agents.NavstevnikAgent;
import jallavia.agents.SupplyAgent;
import jallavia.agents.SupplyCenterAgent;
import jallavia.agents.VstupAgentFactory;
import jallavia.constants.ConstantWayPoints;
import jallavia.entity.BasicEntity;
import jallavia.entity.InfrastructureManager;
import jallavia.entity.SignalGridPoint;
import jallavia.entity.Stanek;
import jallavia.entity.hala.Hala;
import jallavia.entity.sklad.Sklad;
import jallavia.factories.NavstevniciFactory;
import jallavia.intf.IGridDefaultLocated;
import jallavia.intf.IInfrastructureElement;
import jallavia.intf.IInfrastrucutre;
import jallavia.places.PlacesManager;
import jallavia.places.TravelHelpPoints;
import jallavia.statistics.Statistics;
import jallavia.utils.GridUniquePlacer;
import jallavia.utils.NdToGridPonint;

/**
 * Context Builder pro simulaci.
 * <p>
 * Startny bod konstrukce simulace.
 * </p>
 *
 */
public class JallaviaContextBuilder extends DefaultContext<Object> implements ContextBuilder<Object> {


	private Integer navstevnikMaxGUIParam; // = maximalni pocet Navstevniku ve
											// hre
	private Integer supplyAgentCountGUIParam; // = pocet bot logistiku ve hre
	/**
	 * Both axes are 100 m * 2 = 200 points. Grid and space share these sizes, so a space
	 * coordinate cast to int always names a grid cell.
	 */
	private static final int DIM_HEIGHT = UnitsUtils.metersToPoint(100);
	private static final int DIM_WIDTH = UnitsUtils.metersToPoint(100);
	private static final boolean MULTIPLE_OCUPANCY = false;

	private final static int END_AT_TICK = 50000;
	private static final String CONTEXT_ID = "jallavia";

	static Logger logger = Logger.getLogger(JallaviaContextBuilder.class);

	/**
	 * Static, so every class reads it through getStatistiky(); build() replaces it on each run.
	 */
	public static Statistics statistiky = new Statistics();
	private static Grid<Object> rootGrid;
	private static ContinuousSpace<Object> rootSpace;
	private static Context<Object> rootContext;
	private static ConcurrentHashMap<GridPoint, Object> cMapaLokaci;
	private Network<Object> supplyNetwork;
	private Double intenzitaVstupuGUIParam;
	private Prumer meanSpokojenost = new Prumer();
	private static GradientMapManager<GridPoint> mapsManager;

	@Override
	public Context<Object> build(Context<Object> context) {
		// Set first because the static getters and the later steps (gradient maps, addObject) all
		// read rootContext.
		rootContext = context;

		statistiky = new Statistics();
		// Recreated on each build so cells reserved in a previous run do not block this one. It
		// must exist before createInfrastructure calls registerLocation.
		cMapaLokaci = new ConcurrentHashMap<GridPoint, Object>(60);
		printTime();
		// set up log4j properties from external file
		configureLog4j();
		// The fixed seed is set here, before any later step draws random numbers.
		setConfigurationForModel(context);
		loadParameters();
		// inicializace
		callInitsOnSingletons();
		// vytvoreni svazu + ...
		createSpace(context);
		// Space and grid must both exist before infrastructure is placed, because addObject moves
		// elements into both.
		createGrid(context);
		createNetwork(context);
		createInfrastructure();
		// Runs after the infrastructure is in the grid, because each map reads the loaded stanky
		// and treats IInfrastructureElement objects as restricted.
		createGradientMaps();
		// vlozeni vsech instaci
		createAndInsertAgentsToSystem(context);

		// Runs last; it needs supplyNetwork and rootSpace, and it adds SignalGridPoint objects to
		// the context.
		buildSupplyNetwork();
		return context;
	}

	public static Statistics getStatistiky() {
		return statistiky;
	}

	/**
	 * Pocita prumernou spokojenost Navstevniku v simulaci.
	 */
	@ScheduledMethod(interval = 1, start = 1, priority = Double.MAX_VALUE)
	public void stats() {
		// A fresh average is built every tick. meanSpokojenost then averages these per-tick means,
		// so each tick weighs the same whatever the visitor count.
		Prumer p = new Prumer();
		for (Object object : rootContext.getObjects(NavstevnikAgent.class)) {
			p.add(((NavstevnikAgent) object).getSpokojenost());
		}

		// A tick without visitors has no mean (0/0 is NaN); it is left out, or the whole mean would
		// be NaN.
		if (!Double.isNaN(p.getPrumer())) {
			meanSpokojenost.add(p.getPrumer());
		}
	}

	public double getMeanSpokojenost() {
		return meanSpokojenost.getPrumer();
	}

	private void createGradientMaps() {
		long start = System.currentTimeMillis();

		List<Stanek> loadedStanky = InfrastructureManager.getLoadedStanky();
		// Drops the maps of the previous run before the manager is replaced.
		if (mapsManager != null)
			mapsManager.clear();
		mapsManager = new GradientMapManager<GridPoint>();
		mapsManager.setId("GM_jallavia_" + InfrastructureManager.getKEY());

		for (Stanek stanek : loadedStanky) {
			GridPoint stanekOrigin = stanek.getStanekPoint();
			makeGradientMap(stanekOrigin);
		}
		GradientMap exitMap = makeGradientMap(ConstantWayPoints.EXIT_WAYPOINT);
		exitMap.getNavigationAngle(ConstantWayPoints.EXIT_WAYPOINT.getX(), ConstantWayPoints.EXIT_WAYPOINT.getY());
		if (logger.isDebugEnabled())
			logger.info("Gradient Maps created (" + (System.currentTimeMillis() - start) + " ms)");
		System.out.println(mapsManager.getId());

	}

	/**
	 * Vygeneruje a zaregistruje mapu pro zadany bod (napr. stanek).
	 * 
	 * @param stanekOrigin
	 * @return
	 */
	private GradientMap makeGradientMap(GridPoint stanekOrigin) {
		// Origin, restricted classes and grid are set before the layers are created. The map is
		// registered under its origin point, which is the key getMap looks up.
		GradientMap gradientMap = new GradientMap(rootContext);
		gradientMap.setOrigin(stanekOrigin.getX(), stanekOrigin.getY());
		gradientMap.setRestrictedClasses(IInfrastructureElement.class);
		gradientMap.setGrid(rootGrid);
		gradientMap.createValueLayer();
		gradientMap.createNavigationLayer();
		mapsManager.registerMap(stanekOrigin, gradientMap);
		return gradientMap;
	}

	private void loadParameters() {
		Parameters params = RunEnvironment.getInstance().getParameters();

		// The values must be Integer and Double. A missing supplyAgentCount fails on unboxing in
		// the agent loop.
		navstevnikMaxGUIParam = (Integer) params.getValue("navstevnikMax");
		supplyAgentCountGUIParam = (Integer) params.getValue("supplyAgentCount");
		intenzitaVstupuGUIParam = (Double) params.getValue("intenzitaVstupu");

	}

	/**
	 * Staví síť zaznamenávající cestu ke skladu.
	 */
	private void buildSupplyNetwork() {
		// Consecutive help points are joined by directed edges, then the first is joined to the
		// last. For points A, B, C this gives A→B, B→C and A→C. A single point gets a self-loop,
		// and no points give no edges.
		Object minulyBod = null;
		Object firstBod = null;
		for (GridPoint point : TravelHelpPoints.getInstance()) {
			SignalGridPoint signalGridPoint = new SignalGridPoint(point);
			rootContext.add(signalGridPoint);
			// Placed in the continuous space only, not in the grid.
			rootSpace.moveTo(signalGridPoint, signalGridPoint.getX(), signalGridPoint.getY());

			if (firstBod == null) {
				firstBod = signalGridPoint;
			}

			if (minulyBod != null) {
				supplyNetwork.addEdge(new RepastEdge(minulyBod, signalGridPoint, true));
			}
			minulyBod = signalGridPoint;
		}

		if (minulyBod != null) {
			supplyNetwork.addEdge(new RepastEdge(firstBod, minulyBod, true));
		}

	}

	/**
	 * Vytvoreni svazu.
	 * 
	 * @param context
	 */
	private void createNetwork(Context<Object> context) {
		// vytvoreni svazu
		supplyNetwork = NetworkFactoryFinder.createNetworkFactory(null).createNetwork("supplyNetwork", context, false);
	}

	/**
	 * Inicializace singletons (pri spusteni modelu z GUI).
	 * 
	 * <br/>
	 * Zajisti reset ve spravnem poradi pri vicenasobnem spusteni - ale staci jen
	 * tady, protoze pri expanzi singletons tady (callInitsOnSingletons();) (z GUI)
	 * nedochazi k destrukci vazeb mezi singletons (ale k priradeni novych do nich)
	 * tudy nelze udrzet platnou referenci promennych na singletons jiz z pozadi (
	 * java classpath )
	 */
	private void callInitsOnSingletons() {
		// inicializace
		PlacesManager.initSingleton();
		// Reset in this order on every run, so a repeated run from the GUI gets fresh singletons.
		SupplyCenterAgent.initSingleton();

		BasicEntity.init();

		InfrastructureManager.initSingleton();

	}

	/**
	 * Metoda pro vytvoreni infrastrukturarnich objektu simulace. Tj. sklad, hala,
	 * ..
	 * 
	 * 
	 */
	private void createInfrastructure() {

		// 1) pripravit items do ulozistuve info o: hala a jednotlive stanky...
		List<IInfrastrucutre> infrastructure = new LinkedList<IInfrastrucutre>();

		// skladove body pro vstup agentu
		GridPoint vstupDoSkladuLocation = Sklad.getEnterLocation();
		// Reserves the warehouse entry cell and the cell to its left, then the cell above the
		// hall's bottom-left corner. The returned flags are ignored, so a cell that is already
		// taken stays as it was.
		registerLocation(vstupDoSkladuLocation.getX(), vstupDoSkladuLocation.getY());
		registerLocation(vstupDoSkladuLocation.getX() - 1, vstupDoSkladuLocation.getY());

		registerLocation(Hala.getBottomLeftLocation().getX(), Hala.getBottomLeftLocation().getY() + 1);

		// pripravit InfrastructureManager a jeho vlakno
		if (logger.isDebugEnabled())
			logger.debug("adding SKLAD infra");
		// The warehouse and the hall go into the list before the XML-loaded infrastructure.
		infrastructure.add(new Sklad());
		infrastructure.add(new Hala());

		loadFromXml(infrastructure);

		// vytvoreni GEO vazeb mezi entitou a svetem
		for (IInfrastrucutre infra : infrastructure) {
			for (IInfrastructureElement elem : infra.getInfrastructure()) {
				// Each element is added to the context, the space and the grid at its own
				// location.
				addObject(elem, elem.getLocation());
			}
		}

	}

	/**
	 * Istanciace entit ze souboru xml.
	 * 
	 * @param infrastructure
	 */
	private void loadFromXml(List<IInfrastrucutre> infrastructure) {
		// Chce to sledovat rozpracovanost inframanagera
		// (tj. kdy konci jeho loadInfrastructure() metoda).
		InfrastructureManager.addListener(PlacesManager.getInstance());

		// The listener is registered before loading so PlacesManager is notified when loading
		// ends.
		InfrastructureManager.loadInfrastructure();
		infrastructure.add(InfrastructureManager.getInfrastructure());
	}

	/**
	 * Vytvoreni agentu (resp. trid v Java) a vlozeni jich do systemu.
	 * <p>
	 * Do celkovy tridy jsou ulozeni jeniom objekty, ktere maji urcite jedinecner
	 * vlastnosti, napr.: navstevnik, sklad logistik.
	 * </p>
	 * <p>
	 * V teto metode jsou vsechno agenty vztvoreni lokacemi a pridelenymi
	 * vlastnimi chovaními.
	 * </p>
	 * 
	 * @param context
	 */
	private void createAndInsertAgentsToSystem(Context<Object> context) {

		// 1) SINGLETON SupplyCenterAgent
		SupplyCenterAgent supllyCenterAgent = SupplyCenterAgent.getInstance();
		// Added to the context only; it is not given a grid position here.
		context.add(supllyCenterAgent);

		// 2) GEN. agentu supply|logistiku
		for (int i = 0; i < supplyAgentCountGUIParam; i++) {
			SupplyAgent supAgent = new SupplyAgent();
			if (logger.isDebugEnabled()) {
				logger.debug("generating supply agent " + supAgent);
			}
			addObject(supAgent);
		}

		// vstupni generator agentu
		VstupAgentFactory vstupniAgentFactory = new VstupAgentFactory(new NavstevniciFactory(),
				RandomHelper.createExponential(intenzitaVstupuGUIParam), context);
		context.add(vstupniAgentFactory);
		// Space and grid entry points both come from the same hall entrance location.
		vstupniAgentFactory.setAutoSpaceAdder(rootSpace, Hala.getVstupLocation());
		vstupniAgentFactory.setAutoGridAdder(rootGrid, NdToGridPonint.valueOf(Hala.getVstupLocation()));
		vstupniAgentFactory.setMaxInstance(navstevnikMaxGUIParam);
		vstupniAgentFactory.startGenerateAgents();
		if (logger.isDebugEnabled()) {
			logger.debug("input factory setUp...");
		}

	}

	/**
	 * Vlozi agenta do kontextu a umisti ho do gridu.
	 * 
	 * @param agent
	 */
	private void addObject(BasicAgent agent) {
		// Adding to the context lets RandomCartesianAdder give the agent a random space location,
		// which the next step reads.
		rootContext.add(agent);

		// kalkulace umisteni agenta v povrchu z parametru z grid-u
		NdPoint location = rootSpace.getLocation(agent);
		if (agent instanceof IGridDefaultLocated) {
			IGridDefaultLocated locAgent = (IGridDefaultLocated) agent;
			// IGridDefaultLocated agents use their own coordinates for the grid only; their space
			// location stays random.
			GridUniquePlacer.moveTo(rootGrid, agent, locAgent.getX().intValue(), locAgent.getY().intValue());
		} else {
			// vychozi pozicionovani ze spaces
			GridUniquePlacer.moveTo(rootGrid, agent, (int) location.getX(), (int) location.getY());
		}
	}

	/**
	 * Registruje novy objekt a jeho fyzicku polohu do svetu.
	 * 
	 * @param object
	 * @param point
	 */
	private void addObject(Object object, NdPoint point) {
		rootContext.add(object);

		// Space first, then the grid cell by truncation: a point at 12.7 goes to cell 12.
		rootSpace.moveTo(object, point.getX(), point.getY());
		GridUniquePlacer.moveTo(rootGrid, object, (int) point.getX(), (int) point.getY());
	}

	private void createGrid(Context<Object> context) {
		// rectangular grid without multi-occupancy
		GridFactory gridFactory = GridFactoryFinder.createGridFactory(null);

		// Single occupancy, with StrictBorders: positions outside 0..199 are not wrapped.
		rootGrid = gridFactory.createGrid("grid", context, new GridBuilderParameters<Object>(new StrictBorders(),
				new SimpleGridAdder<Object>(), MULTIPLE_OCUPANCY, new int[] { DIM_WIDTH, DIM_HEIGHT }));

		if (logger.isDebugEnabled()) {
			logger.debug("grid projection setUp.");
		}
	}

	private void createSpace(Context<Object> context) {
		// rectangular continuous space with strict borders
		ContinuousSpaceFactory spaceFactory = ContinuousSpaceFactoryFinder.createContinuousSpaceFactory(null);

		// RandomCartesianAdder puts every object added to the context at a random position.
		rootSpace = spaceFactory.createContinuousSpace("space", context, new RandomCartesianAdder<Object>(),
				new repast.simphony.space.continuous.StrictBorders(), new double[] { DIM_WIDTH, DIM_HEIGHT });

		if (logger.isDebugEnabled()) {
			logger.debug("space projection setUp.");
		}
	}

	private void configureLog4j() {
		File file = new File("log4j.properties");
		System.out.println("...load log4j property: " + file.getAbsolutePath());
		if (file != null) {
			PropertyConfigurator.configure(file.getAbsolutePath());
		}
		if (logger.isDebugEnabled()) {
			logger.debug("log4j setUp.");
		}
	}

	private void printTime() {
		double t = System.nanoTime() / 1000000;
		System.out.println("StartTime [ms]: " + t);
	}

	/**
	 * Sets the context id, the end tick and the random seed of the model.
	 * 
	 * @param context
	 */
	private void setConfigurationForModel(Context<Object> context) {
		context.setId(CONTEXT_ID);

		RunEnvironment.getInstance().endAt(END_AT_TICK);

		// Seed 1 gives the same random stream on every run.
		RandomHelper.setSeed(1);
		if (logger.isDebugEnabled()) {
			logger.debug("RandomHelper seed set to 1.");
		}
	}

	public static Grid<Object> getRootGrid() {
		return rootGrid;
	}

	/**
	 * Registruje unikatni lokaci na ktere jiz predmet stoji. <br/>
	 * Pouziva se pro stavby, ktere maji jasne vymezenou zastavenou plochu v ramci
	 * Gridu.
	 * 
	 * @param x
	 * @param y
	 * @return true pro úspěšnost registrace, false pokud je lokace jiz obsazena
	 */
	public static boolean registerLocation(int x, int y) {
		// GridPoint compares by coordinates, so equal x,y pairs map to the same key.
		GridPoint loc = new GridPoint(x, y);
		// pokud lokace je volna
		if (!cMapaLokaci.containsKey(loc)) {
			// The value only marks the cell as occupied.
			cMapaLokaci.put(loc, true);
			return true;
		}
		return false;
	}

	public static Context<Object> getRootContext() {
		return rootContext;
	}

	/**
	 * 
	 * @return rootSpace
	 */
	public static ContinuousSpace<Object> getRootSpace() {
		return rootSpace;
	}

	/**
	 * Dimenze velikosti halz - vyska y.
	 * 
	 * @return
	 */
	public static int getGridHeight() {
		// Returned in grid points, not meters: 200.
		return DIM_HEIGHT;
	}

	/**
	 * Dimenze velikosti rozmeru haly - sirka x.
	 * 
	 * @return
	 */
	public static int getGridWidth() {
		return DIM_WIDTH;
	}

	public static GradientMapManager<GridPoint> getGradMap() {
		return mapsManager;
	}

}
