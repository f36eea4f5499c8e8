/*
 * Runs a seize-delay-release activity with zero delay that ends when the seized resource's own
 * technological process reports completion, not after a fixed time. start registers a seize
 * listener and then seizes through the inherited start. When the seize succeeds, the listener
 * casts the resource to ITechnologicalProcess and starts it with a callback to resourceIsFinished.
 * That callback plans the finish after zero delay.
 */
package upce.repasts.service.processing.activity;

import org.apache.log4j.Logger;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.InstanceHasNotTechnologicalProcessException;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;

/**
 * Simulacni aktivita, ktera po zabrani zdroje (viz. {@link #getResource()})
 * spusti jeho technologicky proces a skonci az po jeho dokonceni.
 */
class ResourceDrivenActivity extends
       SeizeDelayReleaseActivityCompose {

    private static final Logger logger = Logger
        .getLogger(ResourceDrivenActivity.class);

    public ResourceDrivenActivity(IResourceManagerQueued resourceManager) {
        super(resourceManager, 0d);
    }

    @Override
    public void start(Object executor) throws RepastServiceException {
        logger.debug(this.toString() + " RDA try start");
        // Cleared before super.start, so it is already in force while the inherited seize and
        // delay run; resourceIsFinished plans the finish instead.
        setCouldPlanFinished(false); 
        // Must come before super.start, because SeizeActivity.start notifies listeners
        // synchronously right after seizing, so a later registration would miss the event.
        // Repeated starts add nothing, since addListeners skips a listener already in the list.
        registerSeizeListener();
        super.start(executor);
    }

    private void nastartovatInterniTechnologickyProces() {
        logger.debug(this.toString() + " RDA startuje uz je zdroj SEIZED");
        IResource resource = this.getResource();
        ITechnologicalProcess iTechnologicalProcess = null;
        if (resource != null) {
      	
            if (resource instanceof ITechnologicalProcess) {
                iTechnologicalProcess = (ITechnologicalProcess) resource;
            } else {
                // The exception is unchecked, so it leaves through the listener and out of start
                // after the resource has already been seized.
                throw new InstanceHasNotTechnologicalProcessException(
                    "Zdroj nema zadny technologicky process");
            }

            // The string names the callback method, so renaming resourceIsFinished without
            // changing this string stops the finish from being planned.
            iTechnologicalProcess.start(this.getExecutor(),
                new ScheduleMethodParam(this, "resourceIsFinished"));
            logger.debug(this.toString() + " " + "spousti TP...");
        } else {
            logger.error(this.toString()
                + " "
                + "nema zdroj tak nemuze spoustet TP... technologicky proces nemuze byt dokoncen.");
        }
    }

    private ISeizeActivityListener seizeListener = new ISeizeActivityListener() {

        /**
         * Listener na odmitnuti
         */
        @Override
        public void seizeIsNotPossibleNow(ISeizeActivity sender) {
            logger.debug(toString()
                + " RDA zdroj neni k dispozici");
        }

        /**
         * Po zabrani zdroje spusti jeho technologicky proces.
         */
        @Override
        public void resourceSeized(IResource iResource) {
            logger.debug(toString()
                + " RESOURCE SEIZED liner lisning... fire");

            nastartovatInterniTechnologickyProces();

        }
    };

    private void registerSeizeListener() {
        this.addListeners(seizeListener);

    }

    public void resourceIsFinished() {
        logger.debug("Resource TP is finished.. plan to stop activity");
        this.setActivityToNotFinished();
        this.planFinishedAfterDelay(0d);
    }

    @Override
    public synchronized void finished() {
        logger.info(this.toString() + " is finished..");
        super.finished();
    }
}
