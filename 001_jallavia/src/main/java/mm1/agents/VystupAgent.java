package mm1.agents;

import mm1.Mm1ObjectHolder;

/**
 * Reprezentuje vystup z M/M/1 systemu.
 * 
 *
 */
public class VystupAgent {

	private int pocetObslouzenych = 0;
	private double prumernaDobaPobytu = 0;
	private double celkovaDobaPobytu = 0;

	/**
	 * Vyjme agenta ze systemu, tedy z contextu. Zaroven zvysi pocet obsluzenych. S jeho pomoci se vypocita 
	 * prumerna i celkova doba pobytu agentu v systemu
	 * @param entity
	 */
	public void vyjmoutAgentaZeSystemu(BasicAgent entity){
		// The count rises before the division, so the average never divides by zero.
		pocetObslouzenych++;
		Mm1ObjectHolder.getContext().remove(entity);
		
		// dobaPobytu holds the time set in FrontaAgent.odebrat. For example, values 2.0 and 4.0
		// give an average of 3.0.
		celkovaDobaPobytu += entity.getDobaPobytu();
		prumernaDobaPobytu = celkovaDobaPobytu/pocetObslouzenych;
	}

	/**
	 * Vraci prumernou dobu pobytu
	 * 
	 * @return double zadajici prumernou dobu pobytu entit
	 */
	public double getPrumernaDobaPobytu() {
		return prumernaDobaPobytu;
	}

	/**
	 * Vraci celkovou dobu pobytu
	 * 
	 * @return double zadajici celkovou dobu pobytu entit
	 */
	public double getCelkovaDobaPobytu() {
		return celkovaDobaPobytu;
	}

}
