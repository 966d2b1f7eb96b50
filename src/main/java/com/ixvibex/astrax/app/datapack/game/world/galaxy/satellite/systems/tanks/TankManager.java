/*
 * Simulates resource tanks grouped into compartments. Each compartment pools the stored amount and
 * capacity of its tanks, and on every update it adds the efficiency-scaled output of its producers
 * and removes the priority-scaled demand of its consumers. The manager holds the compartments in a
 * map, along with a priority-to-feed-factor table and a consumer comparator that the inner
 * compartment class reads directly. The setup order matters: create a compartment, connect tanks,
 * consumers and producers to it, call calculateTankDistribution so each tank gets its share of
 * capacity, then call update each frame. Each update computes rates, commits them scaled by delta
 * and writes the pooled amount back into the tanks.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TankManager{
    /**
     * Source of a resource; a compartment multiplies getProduction by both efficiencies on each
     * update and adds getMaxProduction to its total when the producer is connected.
     */
    public interface Producer{
        float getProduction();
        float getMaxProduction();
        void applyEfficiency(float factor);
        float getHealthEfficiency();
        float getResourceEfficiency();
        String getName();
    }
    /**
     * Sink of a resource; getPriority picks both the feed factor and the order in which the
     * compartment checks demand against storage, and applyEfficiency receives either that factor
     * or 0.
     */
    public interface Consumer{
        float getDemand();
        float getMaxDemand();
        int getPriority();
        void applyEfficiency(float factor);
        float getHealthEfficiency();
        float getResourceEfficiency();
        String getName();
    }
    /**
     * Physical tank whose stored amount is overwritten by the compartment using its distribution
     * rate, which is its share of the total capacity.
     */
    public interface Tank{
        float getDistributionRate();
        void setDistributionRate(float factor);
        void setStored(float amount);
        float getMax();
        float getStored();
        String getName();
    }
    /**
     * Orders consumers by ascending priority number, so priority 0 is evaluated first in
     * calculateConsumption.
     */
    public class ConsumerComparator implements Comparator<Consumer>{
        @Override
        public int compare(Consumer o1, Consumer o2) {
            return Integer.compare(o1.getPriority(), o2.getPriority());
        }
    }
    /**
     * Test producer with fixed production, a maximum of 2.0, both efficiencies at 1.0 and an
     * applyEfficiency that ignores its factor.
     */
    private static class DummyProducer implements Producer{
        float healthEfficiency = 1.0f;
        float resourceEfficiency = 1.0f;

        float production = 0.0f;
        public DummyProducer(float production){
            this.production = production;
        }
        @Override
        public float getProduction() {
            return production;
        }

        @Override
        public float getMaxProduction() {
            return 2.0f;
        }

        @Override
        public void applyEfficiency(float factor) {

        }

        @Override
        public float getHealthEfficiency() {
            return healthEfficiency;
        }

        @Override
        public float getResourceEfficiency() {
            return resourceEfficiency;
        }

        @Override
        public String getName() {
            return null;
        }
    }
    /**
     * Test consumer with fixed priority and demand; like the dummy producer, it reports a maximum
     * of 2.0 and ignores applied efficiency.
     */
    private static class DummyConsumer implements Consumer{
        int priority = 0;
        float demand = 0.0f;
        float healthEfficiency = 1.0f;
        float resourceEfficiency = 1.0f;
        public DummyConsumer(int priority, float demand){
            this.priority = priority;
            this.demand = demand;
        }
        @Override
        public float getDemand() {
            return demand;
        }

        @Override
        public float getMaxDemand() {
            return 2.0f;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public void applyEfficiency(float factor) {

        }

        @Override
        public float getHealthEfficiency() {
            return healthEfficiency;
        }

        @Override
        public float getResourceEfficiency() {
            return resourceEfficiency;
        }

        @Override
        public String getName() {
            return null;
        }
    }
    /**
     * Plain tank holding a stored amount, a capacity and a distribution rate; its rate stays 0
     * until calculateTankDistribution runs.
     */
    public static class DummyTank implements Tank{
        float stored = 0.0f;
        float max = 0.0f;
        float distribution = 0.0f;
        public DummyTank(float stored, float max){
            this.stored = stored;
            this.max    = max;
        }
        @Override
        public float getDistributionRate() {
            return distribution;
        }

        @Override
        public void setDistributionRate(float factor) {
            distribution = factor;
        }

        @Override
        public void setStored(float stored) {
            this.stored = stored;
        }

        @Override
        public float getMax() {
            return max;
        }

        @Override
        public float getStored() {
            return stored;
        }

        @Override
        public String getName() {
            return null;
        }
    }
    /**
     * Pools one resource: stored and max are sums over the connected tanks, and the producer and
     * consumer lists drive the per-update rates. It is an inner class, so it reads the manager's
     * priority map and comparator.
     */
    public class TankCompartment{
        private String resourceID = "";

        /**
         * Copies of the last update's totals, exposed through the getters; maxProduction and
         * maxConsumption are instead adjusted on connect and disconnect from each member's
         * maximum.
         */
        private float production;
        private float maxProduction;
        private float consumption;
        private float maxConsumption;
        // consumed from fuel, produced from extra
        private float _production;
        private float _consumption;

        private float stored             = 0.0f;
        private float max                = 0.0f;

        private List<Tank> tanks         = new ArrayList<>();
        private List<Consumer> consumers = new ArrayList<>();
        private List<Producer> producers = new ArrayList<>();

        /**
         * Adds the magnitude of amount, so fill(-5) also adds 5; unlike refill there is no clamp
         * to max, and the tanks only see the change at the next distribute.
         */
        public void fill(float amount){
            stored += Math.abs(amount);
        }
        /**
         * Subtracts the magnitude of amount without clamping, so stored can drop below 0.
         */
        public void drain(float amount){
            stored -= Math.abs(amount);
        }

        public List<Tank> getTanks(){
            return tanks;
        }
        public List<Consumer> getConsumers(){
            return consumers;
        }
        public List<Producer> getProducers(){
            return producers;
        }

        public float getMaxProduction(){
            return maxProduction;
        }
        public float getMaxConsumption(){
            return maxConsumption;
        }
        public String getResourceID(){ return resourceID; }

        public float getProduction(){
            return production;
        }
        public float getConsumption(){
            return consumption;
        }
        public float getStored(){
            return stored;
        }
        /**
         * Fraction of capacity filled, for example 150 stored of 200 gives 0.75.
         */
        public float getStoredFactor(){
            return stored / max;
        }
        public float getMax(){
            return max;
        }

        /**
         * maxProduction sums each producer's getMaxProduction as read at connect time; disconnect
         * subtracts the value read at disconnect time.
         */
        public void connect(Producer p){
            if(p == null) return;

            producers.add(p);
            maxProduction += p.getMaxProduction();
        }
        /**
         * Adds amount clamped to [0, max] and returns old minus new, which is the negative of what
         * was actually accepted: with stored 190 and max 200, refill(20) stores 200 and returns
         * -10.
         */
        public float refill(float amount) {
            float old = stored;
            stored = MathUtils.clamp(stored + amount, 0, max);
            return old-stored;
        }

        public void disconnect(Producer p){
            if(p == null) return;

            producers.remove(p);
            maxProduction -= p.getMaxProduction();
        }

        /**
         * Merges the tank's current content and capacity into the pooled totals; disconnect
         * subtracts the tank's stored value at that moment.
         */
        public void connect(Tank t){
            if(t == null) return;

            tanks.add(t);
            stored += t.getStored();
            max    += t.getMax();
        }
        public void disconnect(Tank t){
            if(t == null) return;

            tanks.remove(t);
            stored -= t.getStored();
            max    -= t.getMax();
        }

        /**
         * Re-sorts after each change so that consumers stay in ascending priority order for
         * calculateConsumption.
         */
        public void connect(Consumer c){
            if(c == null) return;

            consumers.add(c);
            maxConsumption += c.getMaxDemand();
            Collections.sort(consumers, comparator);
        }
        public void disconnect(Consumer c){
            if(c == null) return;

            consumers.remove(c);
            maxConsumption -= c.getMaxDemand();
            Collections.sort(consumers, comparator);
        }

        /**
         * Gives each tank its capacity share, such as 100/200 = 0.5 for two equal tanks; this must
         * run after tanks are connected, because distribute multiplies the pool by these rates.
         */
        public void calculateTankDistribution(){
            for(Tank t : tanks){
                t.setDistributionRate(t.getMax() / max);
            }
        }

        /**
         * Sums each producer's output times its health and resource efficiency; for example, 1.5
         * at efficiencies 1.0 and 0.5 adds 0.75.
         */
        private void calculateProduction(){
            _production = 0.0f;
            float produced = 0.0f;
            for (Producer p : producers) {
                produced = p.getProduction() *
                              (p.getHealthEfficiency() *
                               p.getResourceEfficiency());
                _production  += produced;
            }

            production = _production;
        }
        /**
         * Applies the net rate over delta seconds, clamped to [0, max]; with production 1.95,
         * consumption 2.0 and delta 1, a full pool of 200 drops to 199.95.
         */
        private void commitRates(float delta){
            stored = MathUtils.clamp(stored + (_production - _consumption) * delta, 0, max);
        }
        /**
         * Walks consumers in ascending priority and computes each demand as raw demand times feed
         * factor times health efficiency.
         */
        private void calculateConsumption(){
            _consumption = 0.0f;
            float resourceFeedFactor = 0.0f;
            float demand = 0.0f;
            for (Consumer c : consumers) {
                // Priorities not in the table fall back to the factor for priority 5, which is
                // 1.0.
                resourceFeedFactor = priority.containsKey(c.getPriority())
                                        ? priority.get(c.getPriority())
                                        : priority.get(5);
                // The check below compares the running total plus this demand against stored. With
                // 5 stored and three demands of 2, the first two get their feed factor and the
                // third, seeing 4 + 2 > 5, gets 0.
                demand = c.getDemand() * resourceFeedFactor * c.getHealthEfficiency();
                // TODO find better solution
                if(_consumption + demand > stored)
                    c.applyEfficiency(0.0f);
                else
                    c.applyEfficiency(resourceFeedFactor);
                _consumption += demand;
            }

            consumption = _consumption;
        }
        /**
         * Overwrites each tank with its share of the pool, so tank contents are derived from
         * stored rather than the other way round.
         */
        private void distribute(){
            for(Tank t : tanks){
                t.setStored(stored * t.getDistributionRate());
            }
        }
        /**
         * Production and consumption are computed first because commitRates reads _production and
         * _consumption; an empty pool returns early, leaving tank contents as they were.
         */
        public void update(float delta){
            calculateProduction();
            calculateConsumption();
            commitRates(delta);

            if(stored == 0)
                return;

            distribute();
        }
    }

    /**
     * Feed factor per consumer priority, read by every compartment's calculateConsumption.
     */
    private Map<Integer, Float> priority = new HashMap<>();
    /**
     * Keyed by compartment id, which for the one-argument createCompartment is the resource id
     * itself.
     */
    private Map<String, TankCompartment> compartments = new HashMap<>();

    private ConsumerComparator comparator = new ConsumerComparator();

    public Map<String, TankCompartment> getCompartments() {
        return compartments;
    }
    public boolean hasCompartment(String id){
        return compartments.containsKey(id);
    }

    public TankCompartment getCompartment(String id){
        return compartments.get(id);
    }
    public List<TankCompartment> getCompartments(String resourceID){
        return null;
    }

    /**
     * Priorities 0 to 5 map to factors 0.1 to 1.0, so consumers with priority 5 get their full
     * demand.
     */
    public TankManager(){
        priority = new HashMap<>();
        priority.put(0, 0.1f);
        priority.put(1, 0.2f);
        priority.put(2, 0.5f);
        priority.put(3, 0.7f);
        priority.put(4, 0.9f);
        priority.put(5, 1.0f);
    }

    /**
     * Keys the compartment by its resource id; an existing compartment under the same key is
     * replaced by an empty one.
     */
    public void createCompartment(String resource){
        TankCompartment compartment = new TankCompartment();
        compartment.resourceID = resource;
        compartments.put(resource, compartment);
    }
    public void createCompartment(String id, String resource){
        TankCompartment compartment = new TankCompartment();
        compartment.resourceID = resource;
        compartments.put(id, compartment);
    }
    /**
     * Throws NullPointerException when no compartment has this id; otherwise returns the negative
     * of the amount accepted, as refill does.
     */
    public float refillCompartment(String compartmentId, float amount){
        return compartments.get(compartmentId).refill(amount);
    }
    /**
     * These overloads need the compartment to exist already; otherwise get returns null and the
     * call throws.
     */
    public void addToCompartment(String compartmentId, Tank tank){
        compartments.get(compartmentId).connect(tank);
    }
    public void addToCompartment(String compartmentId, Consumer consumer){
        compartments.get(compartmentId).connect(consumer);
    }
    public void addToCompartment(String compartmentId, Producer producer){
        compartments.get(compartmentId).connect(producer);
    }
    public void calculateTankDistribution(){
        for(TankCompartment compartment : compartments.values()){
            compartment.calculateTankDistribution();
        }
    }
    public void update(float delta){
        for(TankCompartment compartment : compartments.values()){
            compartment.update(delta);
        }
    }

    public static Producer getProducer(float production){
        return new DummyProducer(production);
    }
    /**
     * The argument order is swapped relative to the DummyConsumer constructor, which takes
     * priority first.
     */
    public static Consumer getConsumer(float consumption, int priority){
        return new DummyConsumer(priority, consumption);
    }

    // test consumer malfunction
    public static void consumerMalfunction(){
        // Production 0.2 + 0.3 + 1.45 = 1.95 against consumption 0.2 + 0.3 + 1.5 = 2.0 drains
        // about 0.05 per update, so the pool of 200 ends near 199.5 after ten updates.
        TankManager tankSystem = new TankManager();
        tankSystem.createCompartment("oxygen");
        tankSystem.addToCompartment("oxygen", new DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", new DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", getConsumer(0.2f,  5));
        tankSystem.addToCompartment("oxygen", getConsumer(0.3f,  5));
        tankSystem.addToCompartment("oxygen", getConsumer(1.5f,  5));
        tankSystem.addToCompartment("oxygen", getProducer(0.2f));
        tankSystem.addToCompartment("oxygen", getProducer(0.3f));
        tankSystem.addToCompartment("oxygen", getProducer(1.45f));
        for(int i=0; i<10; i++) {
            tankSystem.update(1.0f);
            System.out.println(tankSystem.compartments.get("oxygen").production);
            System.out.println(tankSystem.compartments.get("oxygen").consumption);
            System.out.println(tankSystem.compartments.get("oxygen").stored);
            System.out.println("===");
        }

        System.out.println(tankSystem.compartments.get("oxygen").stored);
        System.out.println(tankSystem.compartments.get("oxygen").max);
    }

    // test until empty: consumption exceeds production
    public static void updateUntilEmpty(){
        // Uses the same setup and numbers as consumerMalfunction, so ten one-second updates lower
        // the pool to about 199.5.
        TankManager tankSystem = new TankManager();
        tankSystem.createCompartment("oxygen");
        tankSystem.addToCompartment("oxygen", new DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", new DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", getConsumer(0.2f,  5));
        tankSystem.addToCompartment("oxygen", getConsumer(0.3f,  5));
        tankSystem.addToCompartment("oxygen", getConsumer(1.5f,  5));
        tankSystem.addToCompartment("oxygen", getProducer(0.2f));
        tankSystem.addToCompartment("oxygen", getProducer(0.3f));
        tankSystem.addToCompartment("oxygen", getProducer(1.45f));
        for(int i=0; i<10; i++) {
            tankSystem.update(1.0f);
            System.out.println(tankSystem.compartments.get("oxygen").production);
            System.out.println(tankSystem.compartments.get("oxygen").consumption);
            System.out.println(tankSystem.compartments.get("oxygen").stored);
            System.out.println("===");
        }

        System.out.println(tankSystem.compartments.get("oxygen").stored);
        System.out.println(tankSystem.compartments.get("oxygen").max);
    }

    // test until full: production exceeds consumption
    public static void updateUntilFull(){
        // Production of 2.0 exceeds consumption of 1.95 by 0.05, but the pool starts at its 200
        // capacity, so commitRates clamps it at 200 on every update.
        TankManager tankSystem = new TankManager();
        tankSystem.createCompartment("oxygen");
        tankSystem.addToCompartment("oxygen", new DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", new DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", getConsumer(0.2f,  5));
        tankSystem.addToCompartment("oxygen", getConsumer(0.3f,  5));
        tankSystem.addToCompartment("oxygen", getConsumer(1.45f,  5));
        tankSystem.addToCompartment("oxygen", getProducer(0.2f));
        tankSystem.addToCompartment("oxygen", getProducer(0.3f));
        tankSystem.addToCompartment("oxygen", getProducer(1.5f));
        for(int i=0; i<10; i++) {
            tankSystem.update(1.0f);
            System.out.println(tankSystem.compartments.get("oxygen").production);
            System.out.println(tankSystem.compartments.get("oxygen").consumption);
            System.out.println(tankSystem.compartments.get("oxygen").stored);
            System.out.println("===");
        }

        System.out.println(tankSystem.compartments.get("oxygen").stored);
        System.out.println(tankSystem.compartments.get("oxygen").max);
    }

    /**
     * Uses the same numbers as updateUntilFull, so stored stays clamped at 200.
     */
    public static void main(String[] args) {
        // === simple test setup ===
        TankManager tankSystem = new TankManager();
        tankSystem.createCompartment("oxygen");
        tankSystem.addToCompartment("oxygen", new DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", new DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", getConsumer(0.2f,  5));
        tankSystem.addToCompartment("oxygen", getConsumer(0.3f,  5));
        tankSystem.addToCompartment("oxygen", getConsumer(1.45f, 5));
        tankSystem.addToCompartment("oxygen", getProducer( 0.2f));
        tankSystem.addToCompartment("oxygen", getProducer( 0.3f));
        tankSystem.addToCompartment("oxygen", getProducer( 1.5f));
        for(int i=0; i<10; i++){
            tankSystem.update(1.0f);
            System.out.println(tankSystem.compartments.get("oxygen").production);
            System.out.println(tankSystem.compartments.get("oxygen").consumption);
            System.out.println(tankSystem.compartments.get("oxygen").stored);
            System.out.println("===");
        }

        System.out.println(tankSystem.compartments.get("oxygen").stored);
        System.out.println(tankSystem.compartments.get("oxygen").max);
    }
}
