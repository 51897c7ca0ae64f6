// Stand-in for RongCloud's io.rong.imlib.model.Discussion: discussions are not kept here, so none is ever found.
package io.rong.imlib.model;

public class Discussion {
}
