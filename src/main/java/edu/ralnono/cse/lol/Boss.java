/*
 * Builds a ragdoll-style opponent as a Hero subclass. make first derives every image name from the
 * opponent number, then constructs the Boss from the head image. It then calls makeRider, which
 * creates ten dynamic obstacles (head, torso, and two each of upper arm, lower arm, thigh and
 * leg). makeRider links them with nine revolute joints in Level.sCurrent's world. All parts and
 * settings are static, so each make call overwrites the previous boss's fields, and Level.sCurrent
 * must already exist.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/*
 * Boss.java - an opponent made of several jointed body-part obstacles
 * (head, torso, arms, thighs and legs).
 * 
 */
public class Boss extends Hero {
	
	/**
	 * Holds the Boss from the latest make call; because it is static, a second make replaces it.
	 */
	public static Boss boss;
	/**
	 * These fields are static, so every Boss shares one set and each make overwrites it. After
	 * makeRider finishes, only head, torso, thigh2, leg2, upperArm2 and lowerArm2 still refer to
	 * parts.
	 */
	public static Obstacle head, torso, upperArm1, lowerArm1, upperArm2, lowerArm2, thigh1,
		thigh2, leg2, leg1; 
	/**
	 * Each is a one-slot holder, and makeRider only ever sets that slot to null.
	 */
	public static Joint[] jlabjd = new Joint[1];
	public static Joint[] jlabjd2 = new Joint[1];
	public static Joint[] jljd = new Joint[1]; 
	public static Joint[] jljd2 = new Joint[1];
	public static Joint[] jdj = new Joint[1]; 
	public static Obstacle heroHead;
	
	/**
	 * Joint angle limits in radians. The knee and hip pairs go to joints with enableLimit false,
	 * so only the shoulder and elbow values actually bound motion.
	 */
	static float kneeJointUL = 2.0f;
	static float kneeJointLL = -2.0f;
	static float hipJointUL = 1.0f;
	static float hipJointLL = -1.0f;
	static float shoulderJointUL = 1.25f;
	static float shoulderJointLL = -1.5f;
	static float elbowJointUL = 0.25f;
	static float elbowJointLL = -0.25f;
	static float handJointUL = 0.4f;
	static float handJointLL = 0.2f;
	
	public static String bodyName = "car1.png";
	public static String headName = "dan.png";
	public static int truckChoice = 1;
	/**
	 * Friction, density and elasticity are shared by every box-shaped part. The head reuses the
	 * elasticity and friction but is given its own density literal.
	 */
	public static float bodyFriction = 0.1f;
	public static float bodyDensity = 0.05f;
	public static float bodyElasticity = 3.0f;
	
	/**
	 * These are defaults only, because make rebuilds each name from the opponent number before any
	 * part is created.
	 */
	public static String torsoName = "torso1.png";
	public static String upperArmName = "upperArm1.png";
	public static String lowerArmName = "lowerArm1.png";
	public static String thighName = "thigh1.png";
	public static String legName = "leg1.png";	

	/**
	 * Set up a Boss.
	 * 
	 * @param width width of the image
	 * @param height height of the image
	 * @param imgName image name (the head image)
	 */
	protected Boss(float width, float height, String imgName){
		super(width, height, imgName);			
	}
	
	/**
	 * Create the boss's body parts, join them together and add their sprites to the level
	 * @param x starting x-coord of the boss
	 * @param y starting y-coord of the boss
	 * @param width base width used to size the parts
	 * @param height base height used to size the parts
	 */
	
	private void makeRider(float x, float y, float width, float height){
		
		//Make restrictive joints and obstacles for the torso and arms
		leg1 = new Obstacle(width/8.5f, height/1.5f, legName);
		// Every part gets the same pass-through values 101 and 102, and the head also receives a
		// third value, 5.
		leg1.setPassThrough(101);
		leg1.setPassThrough2(102);
	    // Positions are offsets from (x, y) scaled by width and height. With width 42 and height
	    // 60, leg1 goes at x + 21 - 6.46 ≈ x + 14.5 and y + 6.
	    leg1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/2 -width/6.5f, y + height/10);
	    leg1.setInfoText("boss");
	    leg1.setCanFaceBackwards();

	    // Thighs and arms pass a height-based size as their width and a width-based size as their
	    // height, so they are long and thin sideways. For example, a thigh is height/1.9 long.
	    thigh1 = new Obstacle(height/1.9f, width/8.0f, thighName);
		thigh1.setPassThrough(101);
		thigh1.setPassThrough2(102);
	    thigh1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/9.5f, y + height/5.5f);
	    thigh1.setInfoText("boss");

		// Joins the thigh's right end (width/2.25 from its centre) to the top of the leg. Because
		// enableLimit is false, the knee angles set here do not restrict the swing.
		RevoluteJointDef tjd = new RevoluteJointDef();
		tjd.bodyA = thigh1.mBody;
		tjd.bodyB = leg1.mBody;
		tjd.localAnchorA.set(thigh1.getWidth()/2.25f,0);
		tjd.localAnchorB.set(0, leg1.getHeight()/2.25f);
		// When collideConnected is false, Box2D stops the two joined parts colliding with each
		// other, so overlapping limbs do not push apart.
		tjd.collideConnected = false; 
		tjd.lowerAngle = kneeJointLL;
		tjd.upperAngle = kneeJointUL;
		tjd.enableLimit = false; 

	    torso = new Obstacle(width/5f, height/1.5f, torsoName);
		torso.setPassThrough(101);
		torso.setPassThrough2(102);
	    torso.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/6.5f, y + height/4f);
	    torso.setInfoText("boss");
	    torso.setCanFaceBackwards();
	    torso.disableRotation();

		RevoluteJointDef torjd = new RevoluteJointDef();
		torjd.bodyA = torso.mBody;
		torjd.bodyB = thigh1.mBody;
		// The hip joins the bottom of the torso to the thigh's left end.
		torjd.localAnchorA.set(0, -torso.getHeight()/2.3f);
		torjd.localAnchorB.set(-thigh1.getWidth()/2.5f, 0);
		torjd.collideConnected = false; 
		torjd.lowerAngle = hipJointLL;
		torjd.upperAngle = hipJointUL;
		torjd.enableLimit = false; 
	    
		upperArm1 = new Obstacle(height/2.2f, width/9.5f, upperArmName);
		upperArm1.setPassThrough(101);
		upperArm1.setPassThrough2(102);
	    upperArm1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/6.0f, y + height);
	    upperArm1.setInfoText("boss");

		RevoluteJointDef ujd = new RevoluteJointDef();
		ujd.bodyA = upperArm1.mBody;
		ujd.bodyB = torso.mBody;
		ujd.localAnchorA.set(-upperArm1.getWidth()/2.1f,0);
		// The shoulder joins the upper arm's left end to a point left of the torso's centre and in
		// its upper part.
		ujd.localAnchorB.set(-torso.getWidth()/3, torso.getHeight()/3.75f);
		ujd.collideConnected = false; 
		ujd.lowerAngle = shoulderJointLL;
		ujd.upperAngle = shoulderJointUL;
		// With the limit enabled, the shoulder is held between -1.5 and 1.25 radians.
		ujd.enableLimit = true; 

		lowerArm1 = new Obstacle(height/2.0f, width/14.2f, lowerArmName);
		lowerArm1.setPassThrough(101);
		lowerArm1.setPassThrough2(102);
	    lowerArm1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/2, y + height);
	    lowerArm1.setInfoText("boss");

		RevoluteJointDef lajd = new RevoluteJointDef();
		lajd.bodyA = lowerArm1.mBody;
		lajd.bodyB = upperArm1.mBody;
		lajd.localAnchorA.set(-lowerArm1.getWidth()/2.25f,0);
		lajd.localAnchorB.set(upperArm1.getWidth()/2.5f, 0);
		lajd.collideConnected = false; 
		lajd.lowerAngle = elbowJointLL;
		lajd.upperAngle = elbowJointUL;
		lajd.enableLimit = true; 

		// The head image is width/2 square, but its physics circle uses radius width/5.5. With
		// width 42, the image is 21 wide and the radius is about 7.6, so the circle sits inside
		// the picture.
		head = new Obstacle(width/2.0f, width/2.0f, headName);
		head.setPassThrough(101); 
		head.setPassThrough2(102);
	    head.setCirclePhysics(0.05F, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/6.5f, y+height/0.9f, width/5.5f);
	    head.setPassThrough3(5); 
	    head.setInfoText("boss");
	    head.setCanFaceBackwards();

		RevoluteJointDef hjd = new RevoluteJointDef();
		hjd.bodyA = head.mBody;
		hjd.bodyB = torso.mBody;
		hjd.localAnchorA.set(-head.getWidth()/10,-head.getHeight()/2.2f);
		hjd.localAnchorB.set(0, torso.getHeight()/2);
		hjd.collideConnected = false; 
		// The neck uses literal limits instead of the static angle fields.
		hjd.lowerAngle = -0.7f;
		hjd.upperAngle = 0.2f;
		hjd.enableLimit = true; 

		// The first-side parts are added with argument 0, while the second-side limbs below are
		// added with -1.
		Level.sCurrent.addSprite(torso,0);
		Level.sCurrent.addSprite(head,0);
		Level.sCurrent.addSprite(thigh1,0);
		Level.sCurrent.addSprite(leg1,0);
		Level.sCurrent.addSprite(lowerArm1,0);
		Level.sCurrent.addSprite(upperArm1,0);

		// Each joint is created only after both of its bodies have had their physics set. The
		// definitions are not kept once the world has built the joints.
		Level.sCurrent.mWorld.createJoint(tjd);
		Level.sCurrent.mWorld.createJoint(torjd);
		Level.sCurrent.mWorld.createJoint(ujd);
		Level.sCurrent.mWorld.createJoint(lajd);
		Level.sCurrent.mWorld.createJoint(hjd);
		
		// The second leg and thigh repeat the first pair's sizes and positions exactly, so both
		// pairs start overlapping.
		leg2 = new Obstacle(width/8.5f, height/1.5f, legName);
		leg2.setPassThrough(101); 
		leg2.setPassThrough2(102);
	    leg2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/2f -width/6.5f, y + height/10);
	    leg2.setInfoText("boss");
	    leg2.setCanFaceBackwards();

	    thigh2 = new Obstacle(height/1.9f, width/8.0f, thighName);
	    thigh2.setPassThrough(101); 
	    thigh2.setPassThrough2(102);
	    thigh2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/9.5f, y + height/5.5f);
	    thigh2.setInfoText("boss");

		RevoluteJointDef tjd2 = new RevoluteJointDef();
		tjd2.bodyA = thigh2.mBody;
		tjd2.bodyB = leg2.mBody;
		tjd2.localAnchorA.set(thigh2.getWidth()/2.25f,0);
		tjd2.localAnchorB.set(0, leg2.getHeight()/2.25f);
		tjd2.collideConnected = false; 
		tjd2.lowerAngle = kneeJointLL;
		tjd2.upperAngle = kneeJointUL;
		tjd2.enableLimit = false; 

		// Both hips attach to the same point on the torso.
		RevoluteJointDef torjd2 = new RevoluteJointDef();
		torjd2.bodyA = torso.mBody;
		torjd2.bodyB = thigh2.mBody;
		torjd2.localAnchorA.set(0, -torso.getHeight()/2.3f);
		torjd2.localAnchorB.set(-thigh2.getWidth()/2.5f, 0);
		torjd2.collideConnected = false; 
		torjd2.lowerAngle = hipJointLL;
		torjd2.upperAngle = hipJointUL;
		torjd2.enableLimit = false;
	    
		upperArm2 = new Obstacle(height/2.2f, width/9.5f, upperArmName);
		upperArm2.setPassThrough(101);
		upperArm2.setPassThrough2(102);
	    upperArm2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/6.0f, y + height);
	    upperArm2.setInfoText("boss");

		RevoluteJointDef ujd2 = new RevoluteJointDef();
		ujd2.bodyA = upperArm2.mBody;
		ujd2.bodyB = torso.mBody;
		ujd2.localAnchorA.set(-upperArm2.getWidth()/2.1f,0);
		// The second shoulder sits closer to the torso's centre line (width/10.5 against width/3)
		// and slightly higher (height/3.5 against height/3.75) than the first.
		ujd2.localAnchorB.set(-torso.getWidth()/10.5f, torso.getHeight()/3.5f);
		ujd2.collideConnected = false; 
		ujd2.lowerAngle = shoulderJointLL;
		ujd2.upperAngle = shoulderJointUL;
		ujd2.enableLimit = true; 

		lowerArm2 = new Obstacle(height/2.0f, width/14.2f, lowerArmName);
		lowerArm2.setPassThrough(101); 
		lowerArm2.setPassThrough2(102);
	    lowerArm2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x + width/2, y + height);
	    lowerArm2.setInfoText("boss");

		RevoluteJointDef lajd2 = new RevoluteJointDef();
		lajd2.bodyA = lowerArm2.mBody;
		lajd2.bodyB = upperArm2.mBody;
		lajd2.localAnchorA.set(-lowerArm2.getWidth()/2.25f,0);
		lajd2.localAnchorB.set(upperArm2.getWidth()/2.5f, 0);
		lajd2.collideConnected = false; 
		lajd2.lowerAngle = elbowJointLL;
		lajd2.upperAngle = elbowJointUL;
		lajd2.enableLimit = true; 

		Level.sCurrent.mWorld.createJoint(tjd2);
		Level.sCurrent.mWorld.createJoint(torjd2);
		Level.sCurrent.mWorld.createJoint(ujd2);
		Level.sCurrent.mWorld.createJoint(lajd2);

		Level.sCurrent.addSprite(thigh2,-1);
		Level.sCurrent.addSprite(leg2,-1);
		Level.sCurrent.addSprite(upperArm2,-1);
		Level.sCurrent.addSprite(lowerArm2,-1);

	    // Clears the joint holders and the first-side limb fields. Those parts stay in the level
	    // through addSprite and createJoint, but after make, thigh1, leg1, upperArm1 and lowerArm1
	    // read as null.
	    jlabjd[0] = null;
	    jlabjd2[0] = null;
	    jljd[0] = null;
	    jljd2[0] = null;
	    jdj[0] = null;
		upperArm1 = null;
		lowerArm1 = null;
		thigh1 = null;
		leg1 = null;
	}
	
	/**
	 * For oppNum 2, the names become "head2.png", "torso2.png" and so on. The Boss is constructed
	 * with the given size, but the parts are sized with the width widened by 2, so a width of 40
	 * becomes 42.
	 */
	public static Boss make(float x, float y, float width, float height, int oppNum){
		headName = "head" + oppNum + ".png";
		torsoName = "torso" + oppNum + ".png";
		upperArmName = "upperArm" + oppNum + ".png";
		lowerArmName = "lowerArm" + oppNum + ".png";
		thighName = "thigh" + oppNum + ".png";
		legName = "leg" + oppNum + ".png";
		bodyName = "body"+oppNum+".png";
		boss = new Boss(width, height, headName);
		boss.makeRider(x, y, width + 2, height);
		return boss;
	}
}
