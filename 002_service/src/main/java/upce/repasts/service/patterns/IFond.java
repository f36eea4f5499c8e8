package upce.repasts.service.patterns;

/**
 * dejVolnou never creates, dejIhned creates or throws at capacity, and dejPockam creates or blocks
 * until an instance is returned.
 */
public interface IFond<T> {
	/**
	 * vrací volnou instanci z fondu, pokud žádná nezbývá, vrátí null
	 * 
	 * @return volná instance nebo null pokud žádná volná není.
	 */
	T dejVolnou();

	/**
	 * Vrací volnou instanci, pokud nezbývá volna instance pak vytvoří novou
	 * instanci. Při vyčerpání kapacity vyhodí IllegalStateException.
	 * 
	 * @return volná nebo nově vytvořená instance.
	 */
	T dejIhned();

	/**
	 * Vrací volnou instanci, pokud žádná volná není pak vrací novou instanci.
	 * 
	 * @return volná nebo nově zařazená instance nebo zablokuje vlákno dokud
	 *         není jaká instance uvolněna.
	 */
	T dejPockam();

	/**
	 * Vrací instanci zpět do fondu. Pokud instance nebyla z fondu odebrána,
	 * vyhodí IllegalArgumentException.
	 * 
	 * @param instance
	 *            vracená instance
	 */
	void vracimInstanci(T instance);
}
