package com.data;

/**
 * What a level is made of. objectIds lists the object types placed in it, so that their frames can
 * be loaded; it stays empty until a level's object list is read.
 */
public class LevelData {
    public int[] objectIds = new int[0];
}
