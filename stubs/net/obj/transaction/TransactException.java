// Stand-in for the JSON transaction server's framework, which no registry serves.
package net.obj.transaction;

/**
 * Failure of an agent, with a numeric error code.
 */
public class TransactException extends Exception {

	private static final long serialVersionUID = 1L;

	public TransactException(int code, String message, Throwable cause) {
		super(code + ": " + message, cause);
	}
}
