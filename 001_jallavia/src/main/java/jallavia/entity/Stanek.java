/*
 * Models a market stall: its stock of goods, the grid blocks it occupies, and the cells where
 * visitors are served. Stock starts at 100. Each purchase lowers it by one and recolors the stall
 * from green toward red. Once stock is at or below 20, the next stock query sends one resupply
 * request to SupplyCenterAgent. Another is sent only after doplnitZasoby refills the stall. Four
 * sellers are kept in a queued resource manager. provide hands each visitor a new AtpStanek over
 * those sellers, or null when the stall is empty.
 */
package jallavia.entity;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;

import repast.simphony.random.RandomHelper;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.GridPoint;

import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcessProvider;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

import jallavia.JallaviaContextBuilder;
import jallavia.agents.SupplyCenterAgent;
import jallavia.intf.IInfrastructureElement;
import jallavia.intf.ISupplyAble;
import jallavia.places.IPlaceOfInterest;
import jallavia.utils.NdToGridPonint;

@XmlRootElement
public class Stanek extends InfrastructureEntity implements IPlaceOfInterest, ISupplyAble, IInfrastructureElement,
		ITechnologicalProcessProvider {

	static Logger logger = Logger.getLogger(Stanek.class);

	/**
	 * Stock capacity; it also sets the color scale and the overflow returned by doplnitZasoby.
	 */
	private static final int ZASOBY_MAX = 100;
	
	/**
	 * Number of sellers the stall's resource manager is created with.
	 */
	private static final int POCET_PODAVACEK_VE_STANKU = 4;

	/**
	 * Continuous anchor of the stall; createBlocks truncates it to whole grid cells.
	 */
	private NdPoint position;

	@XmlElement
	private volatile int zasobyCount;

	/**
	 * Cached color, recomputed whenever stock changes, so getSkladColor needs no extra work.
	 */
	private Color aktualniBarvaDleSkladu;

	/**
	 * Set once a resupply has been requested and cleared by doplnitZasoby, so only one request is
	 * sent until stock is refilled.
	 */
	@XmlElement
	private boolean callSupply;

	/**
	 * ciste logicky Point na kterem muze stanek obsluhovat navstevniky.
	 */
	private List<GridPoint> tradingPoints;

	/** vyznam J - jih, S - sever, V - vychod, Z - zapad */

	private String orientationCode;

	/**
	 * Stanek drzi zaroven i manage podavacek pokud ma dojit take k
	 * omezeni pro fronty ve stancich
	 */
	private IResourceManagerQueued prodavackaResourceManager;

	/**
	 * meze 20% naplnosti
	 */
	private int zasoby20procent;

	/**
	 * Trading point picked at random on first use and then kept.
	 */
	private GridPoint stanekGridPoint;

	{
		// The instance initializer runs before either constructor body, so every stall gets its
		// own manager with four sellers in the root context.
		prodavackaResourceManager = ResourceManagerFactory.createAutoQueuedResourceManager(Prodavacka.class,
				POCET_PODAVACEK_VE_STANKU, JallaviaContextBuilder.getRootContext());
	}

	/**
	 * ciste k tomu, at fachm nestvori konstruktor, ktery vezme vse a nastavi to
	 * co se stane vzapeti
	 */
	public Stanek() {
		// This constructor fills no position, orientation, color or blocks; those come from the
		// two-argument constructor.
		zasobyCount = ZASOBY_MAX;
		callSupply = false;
		this.tradingPoints = new ArrayList<GridPoint>();
		zasoby20procent = 20;
	}

	public Stanek(NdPoint position, String orientation) {
		this();
		this.orientationCode = orientation;
		this.position = position;
		// Sets the starting color; full stock gives pure green.
		actualizeSkladColor();
		this.createBlocks(position);
	}

	public void addTradingPoint(GridPoint point) {
		tradingPoints.add(point);
	}

	public GridPoint getStanekPoint() {
		if (stanekGridPoint == null) {
			this.stanekGridPoint = getRandomTradingPosition();
		}
		return this.stanekGridPoint;
	}
	
	public IResourceManagerQueued getProdavackaResourceManager(){
		return this.prodavackaResourceManager;
	}

	/**
	 * vyhodnoti 1 ks zbosi
	 */
	public boolean koupitVec() {
		// Stock never goes below zero; once it hits zero, further purchases change nothing and
		// return false.
		if (!isNeomezenyProvoz() && zasobyCount > 0) {
			zasobyCount--;
			actualizeSkladColor();
		} 
		// Reading stock through getSupplyCount lets a purchase that brings stock down to 20
		// trigger the resupply request.
		if (getSupplyCount() > 0) {
			return true;
		}
		return false;
	}

	private boolean isNeomezenyProvoz() {
		return false;
	}

	/**
	 * Muze byt volana od ucelovych vozidel.. po prijeti nakladu.
	 * 
	 * @return pocet kusu, ktere se do skladu nevesly
	 */
	public int doplnitZasoby(int pocet) {
		if (logger.isDebugEnabled()) {
			logger.debug(this + " is cargo loading...");
		}

		// The request flag is cleared before the amount is checked, so even a partial delivery
		// lets a new request go out later.
		callSupply = false;
		if (zasobyCount + pocet > ZASOBY_MAX) {
			// Example: stock 90 and delivery 30 exceed 100, so 30 - 100 + 90 = 20 pieces are
			// returned and stock is set to 100.
			int vratit = pocet - ZASOBY_MAX + zasobyCount;
			zasobyCount = ZASOBY_MAX;
			actualizeSkladColor();
			return vratit;
		}
		zasobyCount += (pocet);
		actualizeSkladColor();
		return 0;
	}

	private void createBlocks(NdPoint position) {

		int x = (int) position.getX();
		int y = (int) position.getY();
		int MAX_Y = 1;
		int MAX_X = 1;
		// Any code other than J or S gets the 4-row by 3-column footprint.
		if (!(orientationCode.equals("J") || orientationCode.equals("S"))) {
			// stanek vypada vertikalne
			MAX_Y = 4;
			MAX_X = 3;
		} else {
			// stanek vypada horizontalne
			MAX_Y = 3;
			MAX_X = 4;
		}
		// Example: position (5, 7) with code S gives blocks x 5..8 and y 7..9, and the 4 blocks in
		// row 9 become trading points.
		for (int dy = 0; dy < MAX_Y; ++dy) {
			for (int dx = 0; dx < MAX_X; dx++) {
				StanekBlock blok = new StanekBlock(this, x + dx, y + dy);
				if (orientationCode.equals("J")) {
					// pokud position y stanku je shodne s Y souřadncí modeu
					// vzniká tx tp
					if (y + dy == position.getY()) {
						this.tradingPoints.add(new GridPoint(new int[] { x + dx, y + dy }));
						blok.setPermitionToTrading(true);
					}
				} else if (orientationCode.equals("S")) {
					if (y + dy == (position.getY() + MAX_Y - 1.0)) {
						this.tradingPoints.add(new GridPoint(new int[] { x + dx, y + dy }));
						blok.setPermitionToTrading(true);
					}
				} else if (orientationCode.equals("V")) {
					if (x + dx == (position.getX() + MAX_X - 1.0)) {
						this.tradingPoints.add(new GridPoint(new int[] { x + dx, y + dy }));
						blok.setPermitionToTrading(true);
					}
				} else if (orientationCode.equals("Z")) {
					if (x + dx == (position.getX())) {
						this.tradingPoints.add(new GridPoint(new int[] { x + dx, y + dy }));
						blok.setPermitionToTrading(true);
					}
				}
				// Each block is added at most once by equals; the first one becomes the object
				// getAgent returns.
				super.addInfrastructureElement(blok);
			}
		}
	}

	@Override
	public NdPoint getPosition() {
		return position;
	}

	@Override
	public Object getAgent() {
		IInfrastructureElement el = super.getInfrastructure().get(0);
		if (el == null) {
			logger.error(" get Agent .. block is null");
		}
		return el;
	}

	/*
	 * Vrátí pozici na které lze obsluhovat návštěvníka
	 * 
	 */
	@Override
	public GridPoint getRandomTradingPosition() {
		if (this.tradingPoints.size() == 0) {
			// A stall built with the no-argument constructor has no trading points, so it serves
			// from its own position, converted to a grid point.
			return NdToGridPonint.valueOf(this.getPosition());
		}
		// Both bounds are inclusive, so the range covers every index of the list.
		return tradingPoints.get(RandomHelper.nextIntFromTo(0, tradingPoints.size() - 1));
	}

	/**
	 * Pokud sklad bude mit zasob 1 rovny stejnemu poctu kusu co vlezou, tak
	 * to bude 0,01
	 * 
	 * @return pomer zasob vuci kapacite skladu
	 */
	private double spocitejPomerNaSklade() {
		return (zasobyCount) / (double) ZASOBY_MAX;
	}

	private void actualizeSkladColor() {

		// Example: stock 50 gives 0.5 × 255 = 127.5, rounded to 128, so the color is (127, 128,
		// 0); empty stock gives pure red.
		int procentoZelene = (int) Math.round(255 * spocitejPomerNaSklade());
		aktualniBarvaDleSkladu = new Color(255 - procentoZelene, procentoZelene, 0);
	}

	public Color getSkladColor() {
		return aktualniBarvaDleSkladu;
	}

	@Override
	public String toString() {

		return "Stanek::" + super.toString();
	}

	@Override
	public Integer getX() {
		return this.getRandomTradingPosition().getX();
	}

	@Override
	public Integer getY() {
		return this.getRandomTradingPosition().getY();
	}

	@Override
	public int getSupplyCount() {
		// spocita mozne zasoby stanku podle vsech objektu
		int sklad = zasobyCount;
		// The threshold of 20 is 20% of the capacity of 100.
		if (sklad <= zasoby20procent && !this.callSupply) {
			this.callSupply = true;
			SupplyCenterAgent.getInstance().wantSupply(this);
		}
		return sklad;
	}

	@Override
	public int getMaxStorageCapacity() {
		return Stanek.ZASOBY_MAX;
	}

	@Override
	public Color getColor() {
		throw new UnsupportedOperationException("Auto-generated. Jeste neimplementovana metoda!");
	}

	@Override
	public NdPoint getLocation() {
		return this.getPosition();
	}

	@Override
	public <T> ITechnologicalProcess provide(Class<T> clazz) {
		// Checking stock here also counts as a stock query, so it can send the resupply request.
		if (getSupplyCount() <= 0) {
			return null;
		}
		return new AtpStanek(this);
	}
}
