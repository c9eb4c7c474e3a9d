<%-- The option tags evaluate ${...} themselves, so container EL is off on this page. --%>
<%@ page isELIgnored="true" %>
<%@ taglib uri="urn:svc-option-tags" prefix="opt" %>
<%@ taglib uri="http://java.sun.com/jstl/core" prefix="c" %>
<html>
<body>
<h1>Global options</h1>
<opt:globalOptionFindAll var="options">
<ul>
<c:forEach items="${options}" var="option">
  <li><c:out value="${option.name}"/> = <c:out value="${option.value}"/></li>
</c:forEach>
</ul>
</opt:globalOptionFindAll>
</body>
</html>
