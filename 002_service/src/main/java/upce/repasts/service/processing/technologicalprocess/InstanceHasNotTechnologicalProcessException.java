/*
 * Unchecked service exception that carries only a message. Its serialVersionUID fixes the
 * serialized form.
 */
package upce.repasts.service.processing.technologicalprocess;

import upce.repasts.service.RepastServiceRuntimeException;

public class InstanceHasNotTechnologicalProcessException extends RepastServiceRuntimeException {

    private static final long serialVersionUID = 913341513203550374L;

    public InstanceHasNotTechnologicalProcessException(String message) {
        super(message);
    }
}
