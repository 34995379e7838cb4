// Stand-in for AgentWeb's com.just.agentweb.DefaultWebClient (AgentWeb is not served here):
// only the choice of what to do with links that another app opens.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** open them in the other app at once */
        DERECT,
        /** ask the user first */
        ASK,
        /** never leave the page */
        DISALLOW
    }
}
