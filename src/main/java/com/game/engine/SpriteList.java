/*
 * A doubly linked list threaded through the bodies' own nextBody and prevBody fields, with head as
 * the newest body; every walk goes from head along prevBody to older bodies. Removal destroys the
 * body, and count is kept by hand.
 */
package com.game.engine;

public class SpriteList {
	private int count = 0;
	private PhysicsBody head = null;
	
	public void clear() {
		while(head != null) {
			PhysicsBody nextBody = head.prevBody;
			head.destroy();
			head = nextBody;
		}
		
		count = 0;
	}
	
	public void addFirst(PhysicsBody newHead) {
		if(newHead != null) {
			PhysicsBody oldHead = head;
			head = newHead;
			newHead.nextBody = null;
			newHead.prevBody = oldHead;
			if(oldHead != null) {
				oldHead.nextBody = newHead;
			}
			count ++;
		}
	}
	
	public void remove(PhysicsBody body) {
		
		if(body != null) {
			PhysicsBody nextBody = body.nextBody;
			PhysicsBody prevBody = body.prevBody;
			if(nextBody != null) {
				nextBody.prevBody = prevBody;
			}
			if(prevBody != null) {
				prevBody.nextBody = nextBody;
			}
			if(head == body) {
				head = prevBody;
			}
			body.destroy();
			count --;
		}
	}
	
	public void removeDead() {

		PhysicsBody listHead = head;
		while(listHead != null) {
			// The successor is read first because remove() rewires and destroys listHead.
			PhysicsBody next = listHead.prevBody;

			if(listHead.dead) {
				remove(listHead);
			}

			listHead = next;
		}
	}
	
	public int size() {
		return count;
	}
	
	public PhysicsBody getAt(int index) {
		PhysicsBody listHead = head;
		
		while(listHead != null) {
			if(index == 0) {
				return listHead;
			}
			index --;
			listHead = listHead.prevBody;
		}
		
		return null;
	}
	
	public PhysicsBody getHead() {
		return head;
	}
}
