/*
 * Lifecycle of a load: in progress, finished, or failed.
 */
package ir.ac.fenvoro.uupr.models;

public enum NetworkStatus {
	RUNNING, SUCCESS, FAILED;
}
