// Stands in for the GuideView showcase library's config enums (JitPack, not served).
package smartdevelop.ir.eram.showcaseviewlib.config

enum class Gravity { auto, center }

enum class DismissType { outside, anywhere, targetView }

enum class PointerType { circle, arrow, none }
