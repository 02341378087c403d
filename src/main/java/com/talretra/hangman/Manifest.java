package com.talretra.hangman;

public final class Manifest {
  public static final class permission {
    /**
     * The permission name carries this build's application id, com.talretra.hangman.world.
     */
    public static final String C2D_MESSAGE = "com.talretra.hangman.world.permission.C2D_MESSAGE";
  }
}
