// Replacement for the shopping SDK's attach parameters (com.kepler.jd): the module passes an
// empty one with each page it opens.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
