/*
 * Runs registered activities as a dependency graph: an activity starts with the shared executor
 * once every one of its condition activities has finished. Registration fills the condition map
 * and the unfinished list. start stores the executor and callback, then launches the activities
 * whose conditions are already met. Each activity calls finishedSomeactivity back, which prunes
 * finished activities, completes the process when none remain, and starts newly ready ones. On
 * completion the executor's callback is scheduled at the current tick, listeners hear "stop", and
 * all internal lists and the map are cleared.
 */
package upce.repasts.service.processing.technologicalprocess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import org.bririfen.common.utils.IListenAble;

import upce.repasts.service.IScheduleMethodParam;
import upce.repasts.service.RepastServiceException;
import upce.repasts.service.RepastServiceRuntimeException;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.ISeizeActivity;
import upce.repasts.service.processing.activity.ISeizeActivityListener;
import upce.repasts.service.repastinterface.SchedulingUtils;

public class AutomaticTechnologicalProcess implements ITechnologicalProcess {

    /**
     * Maps each registered activity to its condition activities; an empty list means it may start
     * without waiting.
     */
    private Map<IActivity, List<IActivity>> mapaAktivit;
    /**
     * Records activities already started, so repeated scans never start one twice.
     */
    private List<IActivity> listJizSpustenychAktivit;
    /**
     * Registered activities not yet finished and pruned; the process completes when this list
     * empties.
     */
    private List<IActivity> listNedokoncenychAktivit;
    private Object executor;
    private IActivity prvniPridanaAtivita;
    /**
     * These are attached to each ISeizeActivity just before it starts.
     */
    private List<ISeizeActivityListener> listOfSeizeListeners;
    private List<IListenAble> listOfListeners;

    private IScheduleMethodParam scheduleParams;

    private static final Logger logger = Logger.getLogger(AutomaticTechnologicalProcess.class);

    public AutomaticTechnologicalProcess() {
        mapaAktivit = new HashMap<IActivity, List<IActivity>>();
        listJizSpustenychAktivit = new LinkedList<IActivity>();
        listNedokoncenychAktivit = new LinkedList<IActivity>();
        listOfSeizeListeners = new LinkedList<ISeizeActivityListener>();
        listOfListeners = new LinkedList<IListenAble>();
    }

    @Override
    public void start(Object executor, IScheduleMethodParam scheduleParamsWhenFinished) {
        try {
            // A null executor fails here with a NullPointerException before any state is stored.
            logger.debug("Executor of technological process is " + executor.toString());

            this.executor = executor;
            this.scheduleParams = scheduleParamsWhenFinished;

            logger.debug("start of technological proces - " + this.toString());
            startAvaibleActivity();
        } catch (RepastServiceException e) {
            // A failure while starting activities is logged and reaches the caller as an
            // unchecked IllegalStateException, since the process cannot finish.
            logger.error(e, e);
            throw new IllegalStateException("chyba pri spousteni technologickeho procesu", e);
        }
    }

    @Override
    public synchronized void registerActivity(IActivity newActivity, IActivity... conditionActivity) {
        // Registering the same activity twice is rejected, because it would reset its conditions
        // and add it twice to the unfinished list.
        if (mapaAktivit.containsKey(newActivity)) {
            throw new RepastServiceRuntimeException("Nelze pridat aktivitu, ktera uz je zaregistrovana.");
        }

        final List<IActivity> list = new ArrayList<IActivity>();

        // With no condition activities the list stays empty, and isActivityReadyToStart then
        // treats the activity as ready.
        for (IActivity iActivity : conditionActivity) {
            list.add(iActivity);
        }

        // The activity reports its end by calling finishedSomeactivity on this process by name,
        // which drives the next scan.
        newActivity.registerFinishedCalling(this, "finishedSomeactivity");
        if (prvniPridanaAtivita == null) {
            prvniPridanaAtivita = newActivity;
        }

        mapaAktivit.put(newActivity, list);
        listNedokoncenychAktivit.add(newActivity);
    }

    /**
     * Pruning comes first, so the completion check and the readiness scan see current state.
     * Completion clears the lists, so the scan that follows it then starts nothing.
     */
    public synchronized void finishedSomeactivity() throws RepastServiceException {
        logger.debug("call finished..");
        odstranitDokonceneAktivity();

        pokudJeVseDokoncenoUpozornitExecutora();

        startAvaibleActivity();
    }

    private void pokudJeVseDokoncenoUpozornitExecutora() {
        // A process already completed (its map cleared) does not complete again when several last
        // activities report in the same tick.
        if (listNedokoncenychAktivit.isEmpty() && !mapaAktivit.isEmpty()) {
            logger.debug("end of technological proces - " + this.toString());
            logger.debug("calling executor for finished.");
            callExecutorToTellHimTechnologicalProcessFinish();
            for (IListenAble listener : listOfListeners) {
                listener.eventOccured(this, "stop");
            }
            ukliditInterniReference();
        }
    }

    /**
     * Clearing the map keeps the completion guard from firing again, and later calls to
     * finishedSomeactivity become no-ops.
     */
    private void ukliditInterniReference() {
        listJizSpustenychAktivit.clear();
        listNedokoncenychAktivit.clear();
        mapaAktivit.clear();
    }

    private void odstranitDokonceneAktivity() {
        // The index steps back after each removal so that the element shifted into slot i is not
        // skipped. An activity is pruned only if it has finished and this process started it.
        for (int i = 0; i < listNedokoncenychAktivit.size(); i++) {
            IActivity a = listNedokoncenychAktivit.get(i);

            if (a.isFinished() && listJizSpustenychAktivit.contains(a)) {
                logger.debug("removin finished activity - " + a.toString());
                listNedokoncenychAktivit.remove(a);
                i--;
            }
        }
    }

    private void startAvaibleActivity() throws RepastServiceException {
        // Every unfinished activity is checked on each pass; spustitAktivitu skips activities that
        // were already started.
        for (IActivity a : listNedokoncenychAktivit) {
            final List<IActivity> podminkoveAkt = mapaAktivit.get(a);

            boolean activityReadyToStart = isActivityReadyToStart(podminkoveAkt);
            logger.debug(String.format("controling %s check %b", a, activityReadyToStart));
            if (activityReadyToStart) {
                spustitAktivitu(a);
            }
        }
    }

    private void spustitAktivitu(IActivity activity) throws RepastServiceException {
        // This guard stops an activity that is still unfinished from being started again on later
        // scans.
        if (!listJizSpustenychAktivit.contains(activity)) {
            if (executor == null) {
                throw new RepastServiceRuntimeException("Nelze volat start bez executora...");
            }

            if (activity instanceof ISeizeActivity) {
                ISeizeActivity sa = (ISeizeActivity) activity;
                for (ISeizeActivityListener elem : listOfSeizeListeners) {
                    sa.addListeners(elem);
                }
            }
            activity.start(executor);
            logger.debug("starting activity - " + activity.toString());
            // The activity is recorded only after start returns, so an activity whose start throws
            // is not marked as started.
            listJizSpustenychAktivit.add(activity);
        }
    }

    /**
     * Example: conditions [A, B], where A has finished and been pruned but B is still unfinished,
     * give a count of 1 of 2, so the result is false.
     */
    private boolean isActivityReadyToStart(List<IActivity> list) {
        boolean isReady = false;

        if (list.size() == 0) {
            logger.debug("nemaji zadne podminky...");
            return true;
        }

        int pocetDokoncenych = 0;
        for (IActivity iActivity : list) {
            // a condition counts only once it has left the list of unfinished activities and is finished
            if (!listNedokoncenychAktivit.contains(iActivity) && iActivity.isFinished()) {
                pocetDokoncenych++;
            }
        }

        if (pocetDokoncenych == list.size()) {
            isReady = true;
        }

        return isReady;
    }

    /**
     * Valid only after start, since scheduleParams is null before then. This overload passes the
     * callback's method arguments when they are present.
     */
    protected void callExecutorToTellHimTechnologicalProcessFinish() {
        logger.debug(scheduleParams.getScheduledInstance().toString()
                + "is calling from ATP for start his act... method is null ? "
                + Boolean.toString(scheduleParams.getMethodToSchedule() == null));
        SchedulingUtils.scheduleEventOneTime(scheduleParams, SchedulingUtils.getCurrentScheduleTick());
    }

    @Override
    public void addSeizeListener(ISeizeActivityListener seizeListener) {
        // A listener that is already present is not added again, so it is attached to each seize
        // activity only once.
        if (!listOfSeizeListeners.contains(seizeListener)) {
            listOfSeizeListeners.add(seizeListener);
        }
    }

    /**
     * The listener hears (this, "stop") when all activities are finished, right after the
     * executor's callback is scheduled. Duplicates are ignored.
     */
    public void addListener(IListenAble listener) {
        if (!listOfListeners.contains(listener)) {
            listOfListeners.add(listener);
        }
    }
}
