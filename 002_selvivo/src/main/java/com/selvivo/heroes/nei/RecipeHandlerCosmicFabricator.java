/*
 * Suit-fabricator recipe handler whose only override makes isCosmic report true.
 */
package com.selvivo.heroes.nei;

public class RecipeHandlerCosmicFabricator extends RecipeHandlerSuitFabricator {
    @Override
    public boolean isCosmic() {
        return true;
    }
}
