// Part of the stand-in for the app's own server (see Server.java).
package server;

/**
 * One area of the server's calls (accounts, cities and stores, pictures, ...). The server finds every
 * non-abstract class of this package that implements Area, creates it with its no-argument constructor
 * and lets it register its handlers, so a new area is a new class beside the others.
 */
public interface Area {
    /** Registers this area's handlers; may also prepare this area's part of the seeded data. */
    void register(Routes routes, Store store);
}
