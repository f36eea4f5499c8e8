/*
 * Value object describing a scheduled call: target instance, method name and optional arguments.
 * Equality and hashing cover all three, so equal descriptions compare and hash alike.
 */
package upce.repasts.service.repastinterface;

import java.util.Arrays;

import upce.repasts.service.IScheduleMethodParam;

public class ScheduleMethodParam implements IScheduleMethodParam {

    private final Object scheduledInstance;
    private final String methodToScheduleOfInstance;
    /**
     * Stays null when the two-argument constructor is used, and SchedulingUtils then schedules the
     * call without arguments.
     */
    private Object[] methodParams;

    public ScheduleMethodParam(Object scheduledInstance, String methodOfInstance) {
        this.scheduledInstance = scheduledInstance;
        methodToScheduleOfInstance = methodOfInstance;
    }

    /**
     * A call with only an instance and a method name resolves to the two-argument constructor, so
     * methodParams stays null in that case.
     */
    public ScheduleMethodParam(Object scheduledInstance, String methodOfInstance, Object... methodParams) {
        this(scheduledInstance, methodOfInstance);

        this.methodParams = methodParams;
    }

    @Override
    public String getMethodToSchedule() {
        return methodToScheduleOfInstance;
    }

    @Override
    public Object getScheduledInstance() {
        return scheduledInstance;
    }

    @Override
    public Object[] getMethodParams() {
        return methodParams;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Arrays.hashCode uses the array contents, so equal arguments in distinct arrays give the
        // same hash; a null array contributes 0.
        result = prime * result + Arrays.hashCode(methodParams);
        result = prime * result + ((methodToScheduleOfInstance == null) ? 0 : methodToScheduleOfInstance.hashCode());
        result = prime * result + ((scheduledInstance == null) ? 0 : scheduledInstance.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing classes means an instance of a subclass is never equal to a
        // ScheduleMethodParam.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ScheduleMethodParam other = (ScheduleMethodParam) obj;
        // Arrays.equals treats null and an empty array as different, so a two-argument instance
        // never equals one built with an empty argument array.
        if (!Arrays.equals(methodParams, other.methodParams)) {
            return false;
        }
        if (methodToScheduleOfInstance == null) {
            if (other.methodToScheduleOfInstance != null) {
                return false;
            }
        } else if (!methodToScheduleOfInstance.equals(other.methodToScheduleOfInstance)) {
            return false;
        }
        if (scheduledInstance == null) {
            if (other.scheduledInstance != null) {
                return false;
            }
        } else if (!scheduledInstance.equals(other.scheduledInstance)) {
            return false;
        }
        return true;
    }

}
