// Stand-in for the maker's framework class cn.rick.core.anim.AnimBean.
package cn.rick.core.anim;

/** An enter and an exit animation for an activity transition. */
public class AnimBean {
	private final int enterAnim;
	private final int exitAnim;

	public AnimBean(int enterAnim, int exitAnim) {
		this.enterAnim = enterAnim;
		this.exitAnim = exitAnim;
	}

	public int getEnterAnim() {
		return enterAnim;
	}

	public int getExitAnim() {
		return exitAnim;
	}
}
