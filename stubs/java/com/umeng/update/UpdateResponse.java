package com.umeng.update;

/**
 * Stand-in for Umeng's UpdateResponse (Umeng update has no Maven artifact): the details of an
 * available update. The stand-in never finds one, so it makes none.
 */
public class UpdateResponse {
}
