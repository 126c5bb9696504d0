/*
 * Builds a vehicle hero out of Box2D bodies: a polygon body, a circular head hinged and
 * spring-tied to it, and two wheels. Each wheel is hung on a sliding suspension body. make is the
 * entry point and must assign the static truck first, because makeHead and addWheel read that
 * static rather than this. Per-wheel parts are kept in two-slot arrays, index 0 for the back and 1
 * for the front, and each call to make overwrites them.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.solmenex.scribbleBunny.MyLolGame;

public class Truck extends Hero{
    public static Obstacle  head;
    public static final float    rjMotorSpeed = 12.0f;
    public static Truck truck;
    public static int    character=1;
    public static Obstacle wheel[]    = new Obstacle[2];

    public static Joint rj[]                = new Joint [2];
    public static Joint dj[]                = new Joint [2];
    /**
     * Computed from the level number when the class loads (level 2 gives 320), but addWheel sets
     * it to 300 before any wheel joint reads it.
     */
    private static float rjMotorTorque = MyLolGame.levelNum*10+300;
    public static float pjMotorForce = 100;
    static  Obstacle      spring[]       = new Obstacle[2];
    public static float   springDensity  = 0.8f;
    public static float   wheelDensity   = 0.1f;
    public static float   wheelFriction  = 0.8f;
    public static float   pjMotorSpeed   = 1.0f;
    /**
     * pjLT and pjUT are the slider limits for each suspension joint, measured along the downward
     * axis that addWheel sets.
     */
    public static float   pjLT  = -1.1f;
    public static float   pjUT  = 1.25f;

    public static String          bodyName      = "body"+"1"+".png";
    public static String          headName      = "dan"+".png";
    public static int        carSpeed  = 1;
    public static int        truckChoice  = 1;





    RevoluteJointDef          jd[] = new RevoluteJointDef[2];
    PrismaticJointDef        pjd[] = new PrismaticJointDef[2];
    DistanceJointDef         djd[] = new DistanceJointDef[2];

    protected Truck(float width, float height, String imgName) {
        super(width, height, imgName);
    }

    /**
     * This method creates the head and adds joints between the truck and its
     * head.
     */
    private void makeHead(float x, float y, float width, float height)
    {
        // The head is sized from the body height: height 1.5 gives a head 2.0 tall and 1.6 wide.
        float headHeight = 2*height/1.5f;
        float headWidth = headHeight/1.25f;
        head = new Obstacle(headWidth, headHeight, headName);
        head.setPassThrough(39);
        head.setPassThrough2(40);
        // The circle radius is height/2, and it is placed 2/5 of the width right of x and one full
        // height above y.
        head.setCirclePhysics(0.1f, 0, 0.1f, BodyDef.BodyType.DynamicBody,
                false, x + (2*width/5), y + (3*height/3), height/2);

        // next, a joint to connect the head to the truck
        RevoluteJointDef   hjd = new RevoluteJointDef();
        hjd.bodyA               = head.mBody;
        hjd.bodyB               = mBody;
        hjd.localAnchorA.set(0,-height/3);
        // character picks how high on the body the head's hinge sits.
        if (character==1)
        {
            hjd.localAnchorB.set(-width/7,  height/4);
        }else{
            hjd.localAnchorB.set(-width/7,  height/10);
        }

        hjd.collideConnected     = false;
        // The limits are in radians, so the head can tilt between -0.70 and 0.40 relative to the
        // body.
        hjd.lowerAngle          = -0.70f;
        hjd.upperAngle          =  0.40f;
        hjd.enableLimit         =  true;

        // This soft distance link, at 1 Hz with 0.1 damping, pulls the head back toward its rest
        // pose after the hinge lets it swing.
        DistanceJointDef   dj = new DistanceJointDef();
        dj.bodyA               = head.mBody;
        dj.bodyB               = mBody;

        dj.localAnchorA.set(0,height/10);
        // A matching name such as head2.png moves the body anchor further back, from -height/2 to
        // -height/1.5.
        if (headName.contains("head2")) {

            dj.localAnchorB.set(-height/1.5f, 2*height);
        }else{
            dj.localAnchorB.set(-height/2, 2*height);
        }


        dj.collideConnected     = false;
        dj.dampingRatio         = 0.1f;
        dj.frequencyHz          = 1;

        Level.sCurrent.addSprite(head, 2);

        // This adds the static truck, not this, so make must have assigned truck before calling
        // makeHead.
        Level.sCurrent.addSprite(truck, 0);

        Level.sCurrent.mWorld.createJoint(hjd);
        Level.sCurrent.mWorld.createJoint(dj);
    }

    private void addWheel(float x, float y, float offset, float height, int idx, boolean hero) {

        rjMotorTorque = 300;
        // Scales with the body's mass and the world's gravity: mass 2 with gravity y of -10 gives
        // about -66.7.
        pjMotorForce = truck.mBody.getMass()*Level.sCurrent.mWorld.getGravity().y/.3f;

        // The spring body is half as wide as the wheel and sits a quarter height right of and
        // above the wheel centre.
        spring[idx] = new Obstacle(height/2, height/1.5f, "");

        spring[idx].setBoxPhysics(springDensity, 0, 0,BodyDef.BodyType.DynamicBody,
                false, x + offset+(height/4), y+(height/4));
        spring[idx].setPassThrough(39);
        spring[idx].setPassThrough2(40);


        // next, we create the wheel and connect it to the spring
        wheel[idx] = new Obstacle(height, height, "wheel1.png");

        // The back wheel uses density 0.1, and the front wheel uses 1.1.
        if(idx == 0) {
            wheel[idx].setCirclePhysics(wheelDensity, 0, wheelFriction, BodyDef.BodyType.DynamicBody,
                    false, x + offset, y, height / 2);
        } else{
            wheel[idx].setCirclePhysics(wheelDensity+1, 0, wheelFriction, BodyDef.BodyType.DynamicBody,
                    false, x + offset, y, height / 2);
        }

        wheel[idx].setPassThrough(39);
        wheel[idx].setPassThrough2(40);

        // spring vertical movement
        pjd[idx] = new PrismaticJointDef();
        pjd[idx].bodyA = truck.mBody;
        pjd[idx].bodyB = spring[idx].mBody;

        // This is the x position on the body measured from its centre. With width 10, offset -1.6
        // and wheel size 3 it is -5 - 1.6 + 1.5 = -5.1.
        pjd[idx].localAnchorA.set(-truck.getWidth()/2+offset+height/2, 0);
        pjd[idx].localAnchorB.set(0, 0);
        pjd[idx].collideConnected = false;
        pjd[idx].enableMotor = true;
        pjd[idx].motorSpeed = pjMotorSpeed;
        pjd[idx].maxMotorForce = pjMotorForce;
        pjd[idx].lowerTranslation = pjLT;
        pjd[idx].upperTranslation = pjUT;
        pjd[idx].enableLimit = true;
        // Because the axis points down, positive motor speed drives the spring toward the lower
        // end of the body's travel.
        pjd[idx].localAxisA.set(0,-1);

        // create the spring joint
        Level.sCurrent.mWorld.createJoint(pjd[idx]);

        // now connect the spring and the wheel
        jd[idx] = new RevoluteJointDef();
        jd[idx].bodyA = wheel[idx].mBody;
        jd[idx].bodyB = spring[idx].mBody;
        jd[idx].localAnchorA.set(0,0);
        // The wheel's axle is fixed height/3 below the spring body's centre.
        jd[idx].localAnchorB.set(0, -height/3);
        jd[idx].collideConnected = false;
        jd[idx].enableMotor = true;
        jd[idx].motorSpeed = rjMotorSpeed;
        jd[idx].maxMotorTorque = rjMotorTorque;
        // create the wheel joint
        rj[idx] = Level.sCurrent.mWorld.createJoint(jd[idx]);

        // A second link, at 2 Hz, ties the wheel centre to the same body anchor as the slider,
        // which adds springiness to the suspension.
        djd[idx] = new DistanceJointDef();
        djd[idx].bodyA = truck.mBody;
        djd[idx].bodyB = wheel[idx].mBody;

        djd[idx].localAnchorA.set(-truck.getWidth()/2+offset+height/2, 0);
        djd[idx].localAnchorB.set(0, 0);

        djd[idx].collideConnected = false;
        djd[idx].dampingRatio = 0.1f;
        djd[idx].frequencyHz = 2;

        dj[idx] = Level.sCurrent.mWorld.createJoint(djd[idx]);
        Level.sCurrent.addSprite(wheel[idx], 0);
        // Only the array slot is cleared, and the spring body stays in the world held by its
        // joints.
        spring[idx] = null;

    }

    public static Truck make(float x, float y, float width, float height, String imgName, boolean heroCar){
        carSpeed =Util.getRandom(4);

        // With width 10 and wheel size 3, these offsets put the back wheel anchor at -5.1 and the
        // front one at 3.0.
        float fwOffset = 6.5f;
        float bwOffset = -1.6f;
        float yOffset = -1.2f;
        float wheelSize = 3.0f;
        bodyName      = "body" + MyLolGame.sledNumber + ".png";
        headName      = "head" + MyLolGame.headNumber+".png";
        // The static truck is assigned here so that the helper methods called below can reach the
        // new body.
        truck = new Truck(width, height,bodyName);

        // set its physics
        truck.setPassThrough(39);
        truck.setPassThrough2(40);
        // The four vertices make a body that is narrower at the bottom (width/2.5) than at the top
        // (width/2.1), with a top edge that falls from height/3 at the back to height/4 at the
        // front.
        truck.setPolygonPhysics(0.3f, 0, 0.3f, BodyDef.BodyType.DynamicBody,
                false, x, y,
                -truck.getWidth()/2.5f, - truck.getHeight()/2,
                -truck.getWidth()/2.1f,  truck.getHeight()/3,
                truck.getWidth()/2.1f, truck.getHeight()/4,
                truck.getWidth()/2.5f, -truck.getHeight()/2 );
        
        // Angular damping of 5 slows the body's spin when it tips.
        truck.mBody.setAngularDamping(5.0f);
        truck.makeHead(x, y, width, height);
        // Subtracting yOffset raises both wheel centres 1.2 above y, and the back wheel must be
        // index 0.
        truck.addWheel(x, y - yOffset, bwOffset, wheelSize, 0, heroCar);
        truck.addWheel(x, y - yOffset, fwOffset, wheelSize, 1, heroCar);
        return truck;
    }
}
