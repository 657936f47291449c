// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): the kinds of link found in the text.
package com.ctetin.expandabletextviewlibrary.app;

public enum LinkType {
    /** A web address. */
    LINK_TYPE,
    /** An @name mention. */
    MENTION_TYPE,
    /** A [text](target) link written in the content. */
    SELF
}
