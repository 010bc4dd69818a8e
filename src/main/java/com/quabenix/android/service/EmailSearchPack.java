/*
 * Search pack for an email lookup, tagged "em". The email becomes a GET parameter, and a null or
 * empty email is rejected with a checked exception before any request can be built.
 */
package com.quabenix.android.service;

public class EmailSearchPack extends SearchPack
{
    private static final String SP_KEY_EMAIL = "email";
    private static final String SP_EVENT_TYPE_SEARCH_EMAIL = "em";

    public EmailSearchPack(String email) throws MissingEmailException
    {
        // Only null and "" are rejected. A blank string such as " " is accepted and sent.
        if(email == null || email.length() == 0)
            throw new MissingEmailException("null or 0 length email when creating" + EmailSearchPack.class.getSimpleName() + ": " + email);
        else
            putGetParam(SP_KEY_EMAIL, email);
    }

    @Override
    protected String searchType() {
        return SP_EVENT_TYPE_SEARCH_EMAIL;
    }

    /**
     * This is an inner, non-static class, so each exception is tied to an EmailSearchPack
     * instance. The constructor throws it using its own implicit this.
     */
    public class MissingEmailException extends Exception{
        public MissingEmailException(String message) {
            super(message);
        }
    }
}
