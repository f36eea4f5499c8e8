/*
 * Runs the whole selnono model through Runner and checks its outcome. The first test runs 1500
 * ticks with Sledovany, which records ZakaznikAgent objects after each tick. It then checks those
 * that left the context, the RecepceAgent count, the mean seized counts and the FrontaMoveAgent
 * queue figures against fixed ranges. The second test runs 100 ticks and checks that the 2D styles
 * colour agents by place and state, and that the Zvedak style follows seize, lift state and
 * release.
 */
package selnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import repast.simphony.context.Context;
import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.runtime.Runner;
import repast.simphony.space.continuous.NdPoint;
import selnono.agents.FrontaMoveAgent;
import selnono.obsluha.RecepceAgent;
import selnono.zakaznici.ZakaznikAgent;
import selnono.zakaznici.ZakaznikAgent.ZakaznikStates;
import selnono.zakaznici.ZakaznikAgent2DStyle;
import selnono.zakaznici.ZakaznikJedenPar;
import selnono.zdroje.Zvedak;
import selnono.zdroje.Zvedak2DStyle;

public class SelnonoTest {

	/** The model, watched at the end of every tick. */
	public static class Sledovany extends SelnonoContextBuilder {
		/**
		 * Keeps every ZakaznikAgent seen at any tick, even after it leaves the context, so the
		 * test can subtract those still present and get the ones that left.
		 */
		final Set<Object> videni = new HashSet<Object>();
		/**
		 * Its size must later equal exactly the count RecepceAgent keeps.
		 */
		final Set<Object> prijati = new HashSet<Object>();
		/**
		 * The |= below makes this sticky: one tick with an agent in CEKA_NA_OSBLUHU while the
		 * Zvedak manager reports 3 seized keeps it true for the rest of the run.
		 */
		boolean cekalPriPlnychZvedacich;

		@ScheduledMethod(start = 1, interval = 1, priority = -1)
		public void sledovat() {
			for (Object o : rootContext.getObjects(ZakaznikAgent.class)) {
				ZakaznikAgent z = (ZakaznikAgent) o;
				videni.add(z);
				if (z.getStav() != ZakaznikStates.HLEDA_OBSLUHU)
					prijati.add(z);
				cekalPriPlnychZvedacich |= z.getStav() == ZakaznikStates.CEKA_NA_OSBLUHU
						&& ResourceHolder.getInstance().getResourceManager(Zvedak.class).getNumberOfSeized() == 3;
			}
		}
	}

	private static <T> T one(Context<Object> context, Class<T> clazz) {
		return clazz.cast(context.getObjects(clazz).get(0));
	}

	@Test
	public void runServesBothKindsWhileOthersWaitForALift() throws Exception {
		// a run before in the same JVM must not leave its queue to this one
		Runner.run(SelnonoContextBuilder.class, new HashMap<String, Object>(), 1);
		// The returned context is cast to Sledovany, so Runner.run must hand back an instance of
		// the class it was given, with its sets filled over 1500 ticks.
		Sledovany model = (Sledovany) Runner.run(Sledovany.class, new HashMap<String, Object>(), 1500);

		// Agents seen once but missing from the final context are the ones that left; each must be
		// OBSLOUZEN, there must be more than 30 of them, and they must come from exactly two
		// classes.
		Set<Object> odesli = new HashSet<Object>(model.videni);
		odesli.removeAll(model.getObjects(ZakaznikAgent.class));
		Set<Class<?>> druhy = new HashSet<Class<?>>();
		for (Object z : odesli) {
			druhy.add(z.getClass());
			assertEquals(ZakaznikStates.OBSLOUZEN, ((ZakaznikAgent) z).getStav());
		}
		assertEquals(2, druhy.size());
		assertTrue(odesli.size() > 30);
		assertTrue(model.cekalPriPlnychZvedacich);
		// The int size is widened to double and compared with delta 0, so the counts must match
		// exactly.
		assertEquals(model.prijati.size(), one(model, RecepceAgent.class).getPrijatychZakazniku(), 0);

		// Each mean must lie above its lower bound and not above its upper one; for example,
		// getMeanSeizedZ must lie in (2, 3].
		assertTrue(model.getMeanSeizedZ() > 2 && model.getMeanSeizedZ() <= 3);
		assertTrue(model.getMeanSeizedM() > 1 && model.getMeanSeizedM() <= 5);
		assertTrue(model.getMeanSeizedV() > 1 && model.getMeanSeizedV() <= 4);
		FrontaMoveAgent fronta = one(model, FrontaMoveAgent.class);
		assertTrue(fronta.getPrumernyPocetZakaznikuVeFronte() > 1);
		assertTrue(fronta.getMaxPocetZakaznikuVeFronte() >= fronta.getPrumernyPocetZakaznikuVeFronte());
	}

	@Test
	public void stylesShowTheStateOfCustomersAndLifts() throws Exception {
		Context<Object> model = Runner.run(SelnonoContextBuilder.class, new HashMap<String, Object>(), 100);
		ZakaznikAgent2DStyle zakaznikStyle = new ZakaznikAgent2DStyle();
		Set<Color> barvy = new HashSet<Color>();
		for (Object z : model.getObjects(ZakaznikAgent.class)) {
			NdPoint misto = SelnonoContextBuilder.rootSpace.getLocation(z);
			Color barva = zakaznikStyle.getColor(z);
			barvy.add(barva);
			// settled in the queue line: waiting; on a lift: served
			if (misto.getX() == 11 && misto.getY() >= 27)
				assertEquals(Color.GRAY, barva);
			if (misto.getX() == 25)
				assertEquals(Color.GREEN, barva);
			if (((ZakaznikAgent) z).getStav() == ZakaznikStates.OBSLOUZEN)
				assertEquals(Color.RED, barva);
		}
		assertTrue(barvy.contains(Color.GRAY) && barvy.contains(Color.GREEN) && barvy.contains(Color.RED));
		assertEquals(Color.YELLOW, zakaznikStyle.getColor(new ZakaznikJedenPar(SelnonoContextBuilder.rootSpace)));

		Zvedak2DStyle zvedakStyle = new Zvedak2DStyle();
		// A fresh Zvedak steps through seize, ZVEDNUTY, SPUSTENY and release; its scale goes 1,
		// 2.5, 4, 1, and the label returns to its first text.
		Zvedak zvedak = new Zvedak();
		assertEquals(Color.ORANGE, zvedakStyle.getColor(zvedak));
		assertEquals("Zvedak je prazdny", zvedakStyle.getLabel(zvedak));
		assertEquals(1f, zvedakStyle.getScale(zvedak), 0);
		zvedak.seize();
		assertEquals("Zvedak je zabrany", zvedakStyle.getLabel(zvedak));
		assertEquals(2.5f, zvedakStyle.getScale(zvedak), 0);
		zvedak.setStav(Zvedak.ZvedakState.ZVEDNUTY);
		assertEquals("Zvedak je zvednuty", zvedakStyle.getLabel(zvedak));
		assertEquals(4f, zvedakStyle.getScale(zvedak), 0);
		zvedak.setStav(Zvedak.ZvedakState.SPUSTENY);
		assertEquals("Zvedak je spusteny", zvedakStyle.getLabel(zvedak));
		assertEquals(1f, zvedakStyle.getScale(zvedak), 0);
		zvedak.release();
		assertEquals("Zvedak je prazdny", zvedakStyle.getLabel(zvedak));
	}
}
