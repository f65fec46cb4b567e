package util.enrollment;

/**
 * Progress of the wallet secure enrollment.
 */
public enum EnrollmentPhase {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED
}
