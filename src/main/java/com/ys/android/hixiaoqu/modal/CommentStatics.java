/*
 * Groups comment counts into good, medium and bad buckets, each a StaticResult with total, replied
 * and unreplied counts. All three buckets stay null until set.
 */
package com.ys.android.hixiaoqu.modal;

public class CommentStatics {
	
	private StaticResult good;
	
	private StaticResult medium;
	
	private StaticResult bad;
	
	public StaticResult getGood() {
		return good;
	}

	public void setGood(StaticResult good) {
		this.good = good;
	}

	public StaticResult getMedium() {
		return medium;
	}

	public void setMedium(StaticResult medium) {
		this.medium = medium;
	}

	public StaticResult getBad() {
		return bad;
	}

	public void setBad(StaticResult bad) {
		this.bad = bad;
	}

	/**
	 * Inner non-static class, so each instance is tied to an enclosing CommentStatics. The counts
	 * are boxed Integers and read as null when never set.
	 */
	public class StaticResult{
		private Integer All;
		private Integer Reply;
		private Integer UnReply;
		public Integer getAll() {
			return All;
		}
		public void setAll(Integer all) {
			All = all;
		}
		public Integer getReply() {
			return Reply;
		}
		public void setReply(Integer reply) {
			Reply = reply;
		}
		public Integer getUnReply() {
			return UnReply;
		}
		public void setUnReply(Integer unReply) {
			UnReply = unReply;
		}
	}
}
