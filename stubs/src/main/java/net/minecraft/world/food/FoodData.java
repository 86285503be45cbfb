// Stand-in for Minecraft's hunger (the server is served by no registry).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
