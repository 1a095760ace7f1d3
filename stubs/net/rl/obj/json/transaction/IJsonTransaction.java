// Stand-in for the JSON transaction server's framework, which no registry serves.
package net.rl.obj.json.transaction;

/**
 * A transaction that the host fills from the request JSON and runs.
 */
public interface IJsonTransaction {

	boolean requiresSession();

	void execute(Session session, IResponder response) throws Exception;
}
