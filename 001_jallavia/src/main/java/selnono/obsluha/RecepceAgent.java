/*
 * Hands each arriving customer a new service process chosen by the customer's exact class, and
 * counts every request it receives, including requests that are then rejected.
 */
package selnono.obsluha;

import selnono.technologicalprocess.AtpNovaKola;
import selnono.technologicalprocess.AtpPrezutiKol;
import selnono.zakaznici.ZakaznikCelaSada;
import selnono.zakaznici.ZakaznikJedenPar;

import repast.simphony.parameter.Parameter;

import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcessProvider;

public class RecepceAgent implements ITechnologicalProcessProvider {

	private double prijatychZakazniku = 0;

	@Parameter(displayName = "zakazniku", usageName = "prijatychZakazniku", defaultValue="0")
	public double getPrijatychZakazniku(){
		return prijatychZakazniku;
	}
	
	protected void setPrijatychZakazniku(double prijatychZakazniku){
		this.prijatychZakazniku = prijatychZakazniku;
	}
	
	public RecepceAgent() {
	}

	/**
	 * Vrátí požadovaný technologický proces dle typu zákazníka.
	 */
	@Override
	public <T> ITechnologicalProcess provide(Class<T> clazz) {	
		// The count rises before the class check, so a request for an unknown class is counted
		// before the exception is thrown.
		setPrijatychZakazniku(prijatychZakazniku+=1);
		
		// The classes must be equal, so a subclass of ZakaznikJedenPar would not match here and
		// would reach the exception.
		if (clazz.equals(ZakaznikJedenPar.class)) {
			return new AtpPrezutiKol();	
		}

		if (clazz.equals(ZakaznikCelaSada.class)) {
			return new AtpNovaKola();
		}

		throw new IllegalArgumentException(
				"Pro tento typ zakaznika neni definovan obluzny proces.");

	}

}
