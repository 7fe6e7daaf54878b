/*
 * Serializable holder for a server description: method, ip, url, des, upload, plus a nested author
 * record. All fields are public and set directly by whoever fills the object. toString prints each
 * field on its own tab-indented line and nests the author's own multi-line toString, or the text
 * null when author is unset.
 */
package com.zalvitro.qds.ridingmaster.model;

import java.io.Serializable;

public class ServerModel implements Serializable
{
    private static final long serialVersionUID = -828322761336296999L;
    public String method;
    public String ip;
    public String url;
    public String des;
    public String upload;
    public Author author;

    /**
     * A non-static inner class, so each Author instance is bound to an enclosing ServerModel, and
     * serializing an Author also serializes that outer object.
     */
    public class Author implements Serializable
    {
        private static final long serialVersionUID = 2701611773813762723L;
        public String name;
        public String fullname;
        public String github;
        public String address;
        public String qq;
        public String email;
        public String des;

        @Override
        public String toString()
        {
            return "Author{" +
                    "\n\tname='" + name + '\'' +
                    "\n\tfullname='" + fullname + '\'' +
                    "\n\tgithub='" + github + '\'' +
                    "\n\taddress='" + address + '\'' +
                    "\n\tqq='" + qq + '\'' +
                    "\n\temail='" + email + '\'' +
                    "\n\tdes='" + des + '\'' +
                    "\n}";
        }
    }

    @Override
    public String toString()
    {
        return "ServerModel{" +
                "\n\tmethod='" + method + '\'' +
                "\n\tip='" + ip + '\'' +
                "\n\turl='" + url + '\'' +
                "\n\tdes='" + des + '\'' +
                "\n\tupload='" + upload + '\'' +
                "\n\tauthor=" + author +
                "\n}";
    }

}
