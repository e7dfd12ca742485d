package stopwatch.eventbus;

/**
 * Published when a licence file has been installed, so the licensed actions check it again.
 */
public class LicenseEvent {
}
