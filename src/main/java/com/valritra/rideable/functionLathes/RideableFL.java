/*
 * Holds a vehicle's physics object, its own mass and its set of ComponentFL parts, and keeps those
 * parts in step with the ComponentEntity passengers of a RideableEntity. Parts are added once per
 * ID, and the total mass is the vehicle's own mass plus the mass of every part.
 * requestMountComponents matches passengers to parts by ID. Where the level flag is set, it sets
 * up matched passengers and asks the server to set them up or to spawn the missing ones. On either
 * side, it calls m_6074_ on passengers whose ID has no part.
 */
package com.valritra.rideable.functionLathes;

import com.valritra.ValriTra;
import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.packet.ComponentSetupC2SPacket;
import com.valritra.registry.network.packet.ComponentSpawnC2SPacket;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.utils.physics.PhysicsObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.world.entity.Entity;

public class RideableFL extends RotateAbleEntityFL {
    public PhysicsObject rideablePhysicsObject = new PhysicsObject();
    private double mass = 0.0;
    /**
     * Keyed by each part object's hashCode, not by its ID, so lookups by ID scan the values.
     */
    protected final HashMap<Integer, ComponentFL> componentGroup = new HashMap<>();

    public HashMap<Integer, ComponentFL> getComponentGroup(){
        return componentGroup;
    }

    public void setMass(double mass){
        this.mass = mass;
    }

    public double getMass(){
        // For example, an own mass of 100 with parts of 20 and 5 gives 125. With no parts, the
        // result is just the own mass.
        double massInAll = mass;

        for(ComponentFL componentFL: this.componentGroup.values().stream().toList()){
            massInAll = massInAll + componentFL.getMass();
        }

        return massInAll;
    }

    public void addComponent(ComponentFL componentFL){
        // Rejects a second part with an equal ID even if it is a different object. The new part is
        // dropped and only a warning is logged.
        if(this.getcomponentFLByID(componentFL.ID) == null){
            componentGroup.put(componentFL.hashCode(), componentFL);
        }
        else {
            ValriTra.LOGGER.warn("尝试添加componentFL 该部件ID已经被占用");
        }


    }

    public void requestMountComponents(RideableEntity rideable){
        Set<String> missingIDs = new HashSet<>();
        Map<String, ComponentEntity> passengers = new HashMap<>();
        // If two passengers share an ID, the one seen later replaces the earlier one in the map.
        for(Entity entity : rideable.m_20197_()){
            if(entity instanceof ComponentEntity componentEntity){
                String id = componentEntity.getID();
                passengers.put(id, componentEntity);
            }
        }
        for(ComponentFL functionLathe : this.componentGroup.values()){
            String ID = functionLathe.ID;
            // On the other side, matched passengers are left as they are.
            if(passengers.containsKey(ID)){
                if(rideable.m_9236_().f_46443_){
                    ComponentEntity component = passengers.get(ID);
                    component.setUp(rideable, functionLathe);
                    ACHMessages.sendToServer(new ComponentSetupC2SPacket(rideable.m_20148_(), component.m_20148_(), ID));
                }

            }
            else missingIDs.add(ID);
        }
        if(rideable.m_9236_().f_46443_){
            for(String missingID : missingIDs.stream().toList()){
                ACHMessages.sendToServer(new ComponentSpawnC2SPacket(rideable.m_20148_(), missingID));
            }
        }
        // Runs on both sides. For example, with parts "wheel" and "gun" and passengers "wheel" and
        // "old", wheel is set up, a spawn request goes out for gun, and old gets m_6074_.
        for(String ID : passengers.keySet().stream().toList()){
            ComponentEntity component = passengers.get(ID);
            if(getcomponentFLByID(ID) == null) {
                component.m_6074_();
            }
        }
    }

    /**
     * Scans linearly and returns the first part whose ID equals the argument, or null if none
     * does. Objects.equals lets a null argument match a part whose ID is null.
     */
    public ComponentFL getcomponentFLByID(String ID){

        ComponentFL target = null;
        for(ComponentFL componentFL : this.componentGroup.values()){
           if(Objects.equals(componentFL.ID, ID)) {
               target = componentFL;
               break;
           }
        }
        return target;
    }



}
