package upce.repasts.service.processing.technologicalprocess;

/**
 * Static factory that returns a new, independent automatic technological process on every call.
 */
public class TechnologicalProcessFactory {

    public static ITechnologicalProcess createAutomaticTechnologicalProcess() {
        return new AutomaticTechnologicalProcess();
    }
}
